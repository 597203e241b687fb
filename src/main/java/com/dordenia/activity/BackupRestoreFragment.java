package com.dordenia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dordenia.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.util.Deque;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * This fragment provides backup and restore option to users. Backup
 * creates a backup of whole database on SD card.
 */
public class BackupRestoreFragment extends Fragment
{

	private View rootView;
	private RelativeLayout createBackupButton;
	private RelativeLayout restoreButton;
	String backupText;
	private DiaryDatabase noteStore;
	/**
	 * Backup writes Diary_backup.txt into restoreFolderPath, then zips that folder to
	 * backupZipPath. Restore reverses this.
	 */
	String backupZipPath = Environment.getExternalStorageDirectory()+ "/backup_Diary.zip";
	String restoreFolderPath = Environment.getExternalStorageDirectory()+ "/diary_with_lock";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_back_restore, null);
		createBackupButton = (RelativeLayout) rootView.findViewById(R.id.btn_create_backup);
		restoreButton = (RelativeLayout) rootView.findViewById(R.id.btn_restore);
		noteStore = new DiaryDatabase(getActivity());
		createBackupButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				backupText = noteStore.backupToJson();
				// An empty backup string starts no task, so an existing zip is left untouched.
				if (backupText.length() != 0)
				{
					BackupTask backupTask = new BackupTask(getActivity());
					// Mode 0 makes a backup; any other value restores.
					backupTask.execute(0);
				}
			}
		});

		restoreButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				BackupTask backupTask = new BackupTask(getActivity());
				backupTask.execute(1);
			}
		});
		return rootView;
	}

	/**
	 * Method to write backup string into a text file on SD card.
	 * 
	 * @param backupText
	 *            A string representing the backup.
	 */
	private void saveBackupFile(String backupText)
	{
		try
		{
			File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/diary_with_lock");
			if (!root.exists())
			{
				root.mkdir();
			}
			File BackupFile = new File(root, "Diary_backup.txt");
			if (BackupFile.exists())
			{
				BackupFile.delete();
			}
			FileOutputStream fileOutput = new FileOutputStream(BackupFile);
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutput);
			outputStreamWriter.write(backupText);
			outputStreamWriter.close();
		}
		catch (Exception e)
		{
			Log.e("backup create", e.getMessage());
		}
	}

	/**
	 * Thread class for backup utility.
	 * 
	 */
	private class BackupTask extends AsyncTask<Integer, String, String>
	{
		private ProgressDialog progressDialog;
		private Context context;
		private int mode;

		public BackupTask(Context context)
		{
			this.context = context;
		}

		@Override
		protected void onPreExecute()
		{
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Please wait");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			super.onPreExecute();
		}

		/**
		 * This runs on the background thread. Any exception ends the task silently, and
		 * onPostExecute still dismisses the dialog.
		 */
		protected String performTask(Integer... params)
		{
			try
			{
				mode = params[0];
				switch (mode)
				{
				case 0:
					// The text file must be written before zipping, so the archive holds the
					// current data. The old zip is deleted first so the new one replaces it.
					saveBackupFile(backupText);
					File fileToZip = new File(backupZipPath);
					if (fileToZip.exists())
					{
						fileToZip.delete();
					}
					File sourceFile = new File(restoreFolderPath);
					zipDirectory(sourceFile, fileToZip);
					break;

				default:
					// The zip is unpacked over the folder first, so the text file read below comes
					// from the archive.
					restoreBackup();
					File rootPath = new File(restoreFolderPath);
					File backupTextFile = new File(rootPath, "Diary_backup.txt");
					BufferedReader fileReader = null;
					try
					{

						StringBuilder stringBuilder = new StringBuilder();
						String line = null;
						fileReader = new BufferedReader(new FileReader(backupTextFile));
						while ((line = fileReader.readLine()) != null)
						{
							// Lines are joined with no separator, so the stored JSON must not rely
							// on line breaks.
							stringBuilder.append(line);
						}
						// An empty file restores nothing.
						if (stringBuilder.toString().length() != 0)
						{
							noteStore.restoreFromJson(stringBuilder.toString());
						}
						else
						{
							showToast("Backup not found in phone memory");
						}
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					finally
					{
						try
						{
							if (fileReader != null)
							{
								fileReader.close();
							}
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					break;
				}
			}
			catch (Exception e)
			{

			}
			return null;

		}

		protected void dismissDialog(String result)
		{
			if (progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPostExecute(String result)
		{
			dismissDialog(result);
		}

		@Override
		protected String doInBackground(Integer... params)
		{
			return performTask(params);
		}
	}

	/**
	 * Method to zip all contents of a directory.
	 * 
	 * @param directory
	 *            File object of directory to be zipped.
	 * @param zipfile
	 *            File object of target zip file.
	 * @return boolean value to define status of operation.
	 */
	private boolean zipDirectory(File directory, File zipfile)
	{
		// Walks the tree with a stack instead of recursion. If the folder is missing, listFiles
		// returns null and the loop throws, so the method returns false.
		boolean result = false;
		try
		{
			URI base = directory.toURI();
			Deque<File> queue = new LinkedList<File>();
			queue.push(directory);
			OutputStream out = new FileOutputStream(zipfile);
			ZipOutputStream zout = new ZipOutputStream(out);
			while (!queue.isEmpty())
			{
				directory = queue.pop();
				for (File kid : directory.listFiles())
				{
					// Entry names are relative to the folder. For example,
					// ".../diary_with_lock/img/a.png" becomes "img/a.png".
					String name = base.relativize(kid.toURI()).getPath();
					if (kid.isDirectory())
					{
						queue.push(kid);
						// Directory entries need a trailing '/' to be read back as directories by
						// ZipEntry.isDirectory().
						name = name.endsWith("/") ? name : name + "/";
						zout.putNextEntry(new ZipEntry(name));
					}
					else
					{
						zout.putNextEntry(new ZipEntry(name));
						copyFileToStream(kid, zout);
						zout.closeEntry();
					}
				}
			}
			zout.close();
			result = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * Method to copy one stream to another.
	 * @param input InputStream.
	 * @param output OutputStream.
	 * @throws IOException if reading or writing fails.
	 */
	private static void copyStream(InputStream input, OutputStream output)  throws IOException
	{
		byte[] buffer = new byte[1024];
		int bytesRead;
		// read returns -1 at the end of the stream; a 0-byte read writes nothing.
		while ((bytesRead = input.read(buffer)) >= 0)
		{
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Method to copy contents of a file to OutputStream.
	 * @param kid File instance containing contents to copy.
	 * @param out OutputStream where data to be copied.
	 * @throws IOException if reading the file or writing the stream fails.
	 */
	private static void copyFileToStream(File kid, OutputStream out)throws IOException
	{
		InputStream input = new FileInputStream(kid);
		try
		{
			copyStream(input, out);
		}
		finally
		{
			input.close();
		}
	}
	
	/**
	 * Method to save contents of a stream into a file.
	 * @param input InputStream containing data to write into file.
	 * @param file Target file.
	 * @throws IOException if reading the stream or writing the file fails.
	 */
	private static void copyStreamToFile(InputStream input, File file)throws IOException
	{
		OutputStream out = new FileOutputStream(file);
		try
		{
			copyStream(input, out);
		}
		finally
		{
			out.close();
		}
	}

	/**
	 * Shows a message from the task's worker thread, which has no looper to make a toast on.
	 * @param text The message.
	 */
	private void showToast(final String text)
	{
		final FragmentActivity activity = getActivity();
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Method to restore backup database from SD card.
	 */
	private void restoreBackup()
	{
		File zipFile = new File(backupZipPath);
		if (zipFile.exists())
		{
			File targetDir = new File(restoreFolderPath);
			// File.delete removes only an empty directory. Existing files stay and are overwritten
			// only by entries with the same name.
			targetDir.delete();
			targetDir.mkdir();
			unzip(zipFile, targetDir);

		}
		else
		{
			showToast("No Backup found");
		}
	}

	/**
	 * Method to unzip all files and directories of source.
	 * @param src File object containing reference to source file.
	 * @param dest File object referencing to destination folder.
	 * @return boolean value to define status of operation.
	 */
	public boolean unzip(File src, File dest)
	{
		boolean result = false;
		try
		{
			ZipFile zipFile = new ZipFile(src);
			String destPath = dest.getCanonicalPath();
			for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements();)
			{
				ZipEntry entry = e.nextElement();
				File file = new File(dest, entry.getName());
				String filePath = file.getCanonicalPath();
				// Every entry must resolve to dest or a path under it; a name such as "../x" stops
				// the whole unzip. Entries already written are kept, and the method returns false.
				if (!filePath.equals(destPath) && !filePath.startsWith(destPath + File.separator))
				{
					throw new IOException("Zip entry is outside the target folder: " + entry.getName());
				}
				if (entry.isDirectory())
				{
					file.mkdirs();
				}
				else
				{
					// Parent folders are created here because a file entry can appear before, or
					// without, its directory entry.
					file.getParentFile().mkdirs();
					InputStream in = zipFile.getInputStream(entry);
					copyStreamToFile(in, file);
					in.close();
				}
			}
			zipFile.close();
			result = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
