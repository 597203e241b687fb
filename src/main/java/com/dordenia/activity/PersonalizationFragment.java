/*
 * A settings screen that writes the note look and the recovery answer into the diary_pref shared
 * preferences. onCreateView builds five rows, starts an ad load, and sends row taps by position to
 * a dialog for background, font color, font size, font style or security question. Each dialog
 * commits its own key: drawable 1 to 8, color, font_size, font_style 1 to 12, and answer. The
 * fragment itself is the click listener for the background tiles, so onClick only gets tile clicks
 * after showBackgroundDialog has wired them.
 */
package com.dordenia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenia.R;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalizationFragment extends Fragment implements OnClickListener{
	private View rootView;
	private ListView settingsList;
	
		/**
		 * Row data for SettingItemAdapter: one map per row with title and summery keys;
		 * currentItem is just the map being filled.
		 */
		private List<HashMap<String,String>> settingsItems;
		private HashMap<String, String> currentItem;
	private AmbilWarnaDialog colorPicker;
	
	private SharedPreferences prefs;
	/**
	 * Shared by several dialog callbacks; each one fetches a fresh editor before writing, so no
	 * pending edits carry from one dialog to another.
	 */
	private Editor prefsEditor;

		/**
		 * Reassigned each time the background dialog opens, pointing at that dialog's eight tiles.
		 */
		private RelativeLayout bgLayout1,bgLayout2,bgLayout3,bgLayout4,bgLayout5,bgLayout6,bgLayout7,bgLayout8;
		private StartAppAd startAppAd;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflated with no parent, so the root's own layout params from XML are not applied.
		rootView = inflater.inflate(R.layout.fragment_personalizatopn, null);
		startAppAd = new StartAppAd(getActivity());
		// The ad is shown as soon as it loads; a failure only logs the ad's error message.
		startAppAd.loadAd(new AdEventListener() {
			@Override
			public void onReceiveAd(Ad arg0) {
				startAppAd.showAd();
			}
			@Override
			public void onFailedToReceiveAd(Ad arg0) {
				Log.e("error",arg0.getErrorMessage());
			}
		});
		prefs = getActivity().getSharedPreferences("diary_pref", Context.MODE_PRIVATE);
		// The order of these five rows must match the cases in the item click switch below; adding
		// or reordering a row means renumbering those cases.
		settingsItems = new ArrayList<HashMap<String,String>>();
			currentItem = new HashMap<String, String>();
			currentItem.put("title", "Change Background");
			currentItem.put("summery", "Change background according to your choice");
			settingsItems.add(currentItem);
			currentItem = new HashMap<String, String>();
			currentItem.put("title", "Change Font Color");
			currentItem.put("summery", "Select Font Color To Write Note");
			settingsItems.add(currentItem);
			currentItem = new HashMap<String, String>();
			currentItem.put("title", "Select Font Size");
			currentItem.put("summery", "Choose Font Size According to your choice");
			settingsItems.add(currentItem);
			currentItem = new HashMap<String, String>();
			currentItem.put("title", "Choose Font Style");
			currentItem.put("summery", "Select Font Style That You like");
			settingsItems.add(currentItem);
			currentItem = new HashMap<String, String>();
			currentItem.put("title", "Select Security Question");
			currentItem.put("summery", "Set Security question to recover Password");
			settingsItems.add(currentItem);
		settingsList = (ListView) rootView.findViewById(R.id.list_pref);
		SettingItemAdapter adapter = new SettingItemAdapter(getActivity(),settingsItems);
		settingsList.setAdapter(adapter);
		
		// Built once per view and always starts from black, not the saved color; OK stores the
		// chosen color int under color, and cancel stores nothing.
		colorPicker = new AmbilWarnaDialog(getActivity(), Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				prefsEditor = prefs.edit();
				prefsEditor.putInt("color", color);
				prefsEditor.commit();
			}
			
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
			}
		});
		settingsList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Positions follow the row order above, e.g. tapping the fourth row (position 3)
				// opens the font style list.
				switch (position) {
				case 0:
					showBackgroundDialog();
					break;
				case 1:
					colorPicker.show();
					break;
				case 2:
					showFontSizeDialog();
					break;
				case 3:
					showFontStyleDialog();
					break;
				case 4:
					showSecurityQuestionDialog();
					break;
				default:
					break;
				}
			}
		});
		return rootView;
	}

		@Override
		public void onClick(View v) {
			// Each tile id stores a background number from 1 to 8 under drawable, e.g. bg_layout5
			// stores 5. The toast shows for every click, even one whose id matches no case, and
			// the dialog is not dismissed, so the user can tap several tiles and the last one
			// wins.
			Editor editor = prefs.edit();
			switch (v.getId()) {
			case R.id.bg_layout1:
				editor.putInt("drawable", 1);
				editor.commit();
				break;
			case R.id.bg_layout2:
				editor.putInt("drawable", 2);
				editor.commit();
				break;
			case R.id.bg_layout3:
				editor.putInt("drawable", 3);
				editor.commit();
				break;
			case R.id.bg_layout4:
				editor.putInt("drawable", 4);
				editor.commit();
				break;
			case R.id.bg_layout5:
				editor.putInt("drawable", 5);
				editor.commit();
				break;
			case R.id.bg_layout6:
				editor.putInt("drawable", 6);
				editor.commit();
				break;
			case R.id.bg_layout7:
				editor.putInt("drawable", 7);
				editor.commit();
				break;
			case R.id.bg_layout8:
				editor.putInt("drawable", 8);
				editor.commit();
				break;
			default:
				break;
			}
			Toast.makeText(getActivity(), "background changed", Toast.LENGTH_LONG).show();
		}
		
		/**
		 * Reuses layout_security, the same view PasswordDialog shows for recovery. A non-empty
		 * answer replaces any earlier one; a blank answer only shows a toast and leaves the saved
		 * answer untouched.
		 */
		private void showSecurityQuestionDialog(){
			View dialogView = getActivity().getLayoutInflater().inflate(R.layout.layout_security, null);
			final EditText answerInput = (EditText) dialogView.findViewById(R.id.edt_ans);
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity()).setTitle("Set Security Question").setPositiveButton("Done", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(answerInput.getText().toString().length()!=0){
						prefsEditor = prefs.edit();
						prefsEditor.putString("answer", answerInput.getText().toString());
						prefsEditor.commit();
					}else
						Toast.makeText(getActivity(), "Answer can not be blank", Toast.LENGTH_LONG).show();
				}
			}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			}).setView(dialogView);
			dialog.show();
		}

		/**
		 * Shows the twelve fonts through FontAdapter; fontNames only sets the row count, since
		 * FontAdapter styles rows by position.
		 */
		private void showFontStyleDialog() {
			final Dialog dialog = new Dialog(getActivity());
			dialog.setTitle("Select Font Style");
			dialog.setContentView(R.layout.font_file);
			ListView fontListView = (ListView) dialog.findViewById(R.id.font_list_view);
			String[] fontNames = {"first","second","third","forth","fifth","sixth","seven","eight","nine","ten","eleven","twelve"};
			fontListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					prefsEditor = prefs.edit();
					dialog.dismiss();
					// Stores position + 1, so position 0 saves 1 and position 11 saves 12,
					// matching the asset numbering FontAdapter uses. The dialog is dismissed
					// first, and the value is committed after the toast.
					switch (position) {
					case 0:
						prefsEditor.putInt("font_style", 1);
						break;
					case 1:
						prefsEditor.putInt("font_style", 2);
						break;
					case 2:
						prefsEditor.putInt("font_style", 3);
						break;
					case 3:
						prefsEditor.putInt("font_style", 4);
						break;
					case 4:
						prefsEditor.putInt("font_style", 5);
						break;
					case 5:
						prefsEditor.putInt("font_style", 6);
						break;
					case 6:
						prefsEditor.putInt("font_style", 7);
						break;
					case 7:
						prefsEditor.putInt("font_style", 8);
						break;
					case 8:
						prefsEditor.putInt("font_style", 9);
						break;
					case 9:
						prefsEditor.putInt("font_style", 10);
						break;
					case 10:
						prefsEditor.putInt("font_style", 11);
						break;
					case 11:
						prefsEditor.putInt("font_style", 12);
						break;
					default:
						break;
					}
					Toast.makeText(getActivity(), "Font Set", Toast.LENGTH_LONG).show();
					prefsEditor.commit();
				}
			});
			fontListView.setAdapter(new FontAdapter(getActivity(),fontNames));
			dialog.show();
		}

		/**
		 * Inflates a fresh bg_layout on each call and makes this fragment the click handler for
		 * its eight tiles; the choice itself is handled in onClick.
		 */
		private void showBackgroundDialog() {
			View dialogView = getActivity().getLayoutInflater().inflate(R.layout.bg_layout, null);
			bgLayout1 = (RelativeLayout) dialogView.findViewById(R.id.bg_layout1);
			bgLayout2 = (RelativeLayout) dialogView.findViewById(R.id.bg_layout2);
			bgLayout3 = (RelativeLayout) dialogView.findViewById(R.id.bg_layout3);
			bgLayout4 = (RelativeLayout) dialogView.findViewById(R.id.bg_layout4);
			bgLayout5 = (RelativeLayout) dialogView.findViewById(R.id.bg_layout5);
			bgLayout6 = (RelativeLayout) dialogView.findViewById(R.id.bg_layout6);
			bgLayout7 = (RelativeLayout) dialogView.findViewById(R.id.bg_layout7);
			bgLayout8 = (RelativeLayout) dialogView.findViewById(R.id.bg_layout8);
			bgLayout1.setOnClickListener(this);
			bgLayout2.setOnClickListener(this);
			bgLayout3.setOnClickListener(this);
			bgLayout4.setOnClickListener(this);
			bgLayout5.setOnClickListener(this);
			bgLayout6.setOnClickListener(this);
			bgLayout7.setOnClickListener(this);
			bgLayout8.setOnClickListener(this);
			Dialog dialog = new Dialog(getActivity());
			dialog.setTitle("Select Background");
			dialog.setContentView(dialogView);
			dialog.show();
		}
		
		/**
		 * The seek bar previews the size live on the sample text, and Done saves the raw progress
		 * value as font_size, so a bar at 18 stores 18 and previews at 18 sp. Cancel does nothing
		 * beyond closing the dialog.
		 */
		private void showFontSizeDialog() {
			View dialogView = getActivity().getLayoutInflater().inflate(R.layout.font_size, null);
			SeekBar bar = (SeekBar) dialogView.findViewById(R.id.seek_bar);
			final TextView sizeText = (TextView) dialogView.findViewById(R.id.test_dummy);
			bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar arg0) {}
				@Override
				public void onStartTrackingTouch(SeekBar arg0) {}
				@Override
				public void onProgressChanged(SeekBar arg0, int progress,boolean arg2) {
					sizeText.setTextSize(progress);
				}
			});
			new AlertDialog.Builder(getActivity())
			.setTitle("Set Font Size")
			.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
				}
			})
			.setPositiveButton("Done", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					prefsEditor = prefs.edit();
					// The bar is read when Done is tapped, so the saved value is wherever the
					// thumb stands at that moment.
					prefsEditor.putInt("font_size", bar.getProgress());
					prefsEditor.commit();
					Toast.makeText(getActivity(), "FontSize", Toast.LENGTH_LONG).show();
				}
			}).setView(dialogView).show();
		}
}
