// Stand-in for the navigation drawer library's activity, which no registry serves: a DrawerLayout with an account header and section rows.
package lib.navigation.drawer;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.c.a.c;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class NavigationDrawerActivity extends AppCompatActivity {
    private static final String KEY_CONTENT = "drawer_content_id", KEY_SECTION = "drawer_section";
    private final List<DrawerSection> items = new ArrayList<DrawerSection>(); // null marks a divider
    private DrawerAccount account;
    private AccountListener accountListener;
    private DrawerLayout drawer;
    private ScrollView panel;
    private int contentId, current = -1;

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content keeps its id across recreation so restored fragments find their container.
        contentId = savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_CONTENT);
        if (contentId == 0) contentId = View.generateViewId();
        drawer = new DrawerLayout(this);
        FrameLayout content = new FrameLayout(this);
        content.setId(contentId);
        drawer.addView(content, new DrawerLayout.LayoutParams(-1, -1));
        panel = new ScrollView(this);
        panel.setBackgroundColor(0xFFFFFFFF);
        drawer.addView(panel, new DrawerLayout.LayoutParams(dp(280), -1, Gravity.START));
        init(savedInstanceState);
        panel.addView(buildPanel());
        setContentView(drawer);

        final c arrow = new c(this);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeAsUpIndicator(arrow);
        }
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View view, float offset) { arrow.setProgress(offset); }
        });

        int saved = savedInstanceState == null ? -1 : savedInstanceState.getInt(KEY_SECTION, -1);
        if (saved >= 0 && saved < items.size() && items.get(saved) != null) {
            current = saved; // the fragment manager restores the shown fragment itself
            showTitle(items.get(saved).title);
        } else {
            for (DrawerSection section : items) {
                if (section != null && section.target instanceof Fragment) {
                    showFragment(section);
                    break;
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTENT, contentId);
        outState.putInt(KEY_SECTION, current);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) return super.onOptionsItemSelected(item);
        if (drawer.isDrawerOpen(panel)) drawer.closeDrawer(panel);
        else drawer.openDrawer(panel);
        return true;
    }

    public void addAccount(DrawerAccount account) {
        if (this.account == null) this.account = account;
    }

    public void setAccountListener(AccountListener listener) { accountListener = listener; }

    public void addSection(DrawerSection section) { items.add(section); }

    public void addDivider() { items.add(null); }

    public DrawerSection newSection(String title, Drawable icon, Object target) {
        return new DrawerSection(title, icon, target);
    }

    private LinearLayout buildPanel() {
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        if (account != null) list.addView(buildHeader(), new LinearLayout.LayoutParams(-1, dp(168)));
        for (final DrawerSection section : items) {
            if (section == null) {
                View line = new View(this);
                line.setBackgroundColor(0x1F000000);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, Math.max(1, dp(1)));
                params.setMargins(0, dp(8), 0, dp(8));
                list.addView(line, params);
                continue;
            }
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), 0, dp(16), 0);
            ImageView icon = new ImageView(this);
            icon.setImageDrawable(section.icon);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(24), dp(24));
            iconParams.setMarginEnd(dp(32));
            row.addView(icon, iconParams);
            row.addView(text(section.title, section.color, true));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { select(section); }
            });
            list.addView(row, new LinearLayout.LayoutParams(-1, dp(48)));
        }
        return list;
    }

    private LinearLayout buildHeader() {
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.BOTTOM);
        header.setPadding(dp(16), dp(16), dp(16), dp(8));
        header.setBackground(account.background);
        ImageView photo = new ImageView(this);
        photo.setImageDrawable(account.photo);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(dp(64), dp(64));
        photoParams.bottomMargin = dp(8);
        header.addView(photo, photoParams);
        header.addView(text(account.title, 0xFFFFFFFF, true));
        header.addView(text(account.subtitle, 0xFFFFFFFF, false));
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accountListener != null) accountListener.onAccountOpening(account);
            }
        });
        return header;
    }

    private TextView text(String value, int color, boolean bold) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(14);
        view.setSingleLine(true);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    private void select(DrawerSection section) {
        if (section.target instanceof Fragment) {
            showFragment(section);
        } else if (section.target instanceof Intent) {
            startActivity((Intent) section.target);
        }
        if (section.listener != null) section.listener.onClick(section);
        drawer.closeDrawer(panel);
    }

    private void showFragment(DrawerSection section) {
        getSupportFragmentManager().beginTransaction().replace(contentId, (Fragment) section.target).commit();
        current = items.indexOf(section);
        showTitle(section.title);
    }

    private void showTitle(String title) {
        setTitle(title);
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setTitle(title);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
