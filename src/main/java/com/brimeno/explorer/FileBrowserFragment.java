/*
 * Presents a navigable list of storage roots and directories, showing subdirectories plus files
 * that have one of four extensions and are under a size limit, and hands a picked file's path (and
 * its content URI when it came from the system document picker) to a registered listener.
 * Navigation keeps a stack of history entries, so the ".." row and navigateUp restore the previous
 * directory, its label and its scroll position. loadRoots and loadDirectory rebuild the shared
 * data list, and the inner adapter reads it. selectedPosition, set on long press, ties that list
 * to the share and delete context menu. A media broadcast receiver reloads whatever is shown when
 * storage changes state.
 */
package com.brimeno.explorer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.brimeno.injector.lite.BaseApplication;
import com.google.android.gms.internal.AppLog;
import com.google.android.gms.internal.BaseListAdapter;
import com.google.android.gms.internal.DeviceUtils;
import com.google.android.gms.internal.ErrorReporter;
import com.google.android.gms.internal.ListRowView;
import com.google.android.gms.internal.SizeFormat;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

public class FileBrowserFragment extends Fragment {

	/**
	 * Static, so it is shared by every instance; it is pushed into history entries and sent to the
	 * listener as the status text.
	 */
	public static String currentPath = ""; // label of the location shown last
	/**
	 * May be null; both notifyPathChanged and openFile check it before calling.
	 */
	public FileOpenListener fileOpenListener;
	public ListView listView;
	public View rootView;
	/**
	 * Makes the media receiver register only once per instance, although onCreateView runs again
	 * each time the view is recreated; unregisterMediaReceiver also checks it.
	 */
	public boolean isRegReceiver = false;
	public TextView textViewEmpty;
	public FileListAdapter adapter;

	/**
	 * Rows currently shown; list positions index it directly, and after loadDirectory index 0 is
	 * the ".." row.
	 */
	public ArrayList<Item> data = new ArrayList<>();
	/**
	 * Used as a stack: the last element is the most recent entry, pushed when entering a directory
	 * and popped when going back.
	 */
	public ArrayList<HistoryEntry> history = new ArrayList<>();
	/**
	 * 50 * 1000 = 50000 bytes. The listing keeps only files strictly smaller than this, while
	 * openFile and long press reject only files strictly larger.
	 */
	public final long FILE_MAX_SIZE = 50 * 1000;
	public ArrayList<Item> clipboard = new ArrayList<>();
	public int sortBy = 0; // 0 = name, 1= date
	/**
	 * -1 means no row has been long pressed yet; the context menu handlers act on the row at this
	 * index.
	 */
	public int selectedPosition = -1;

	/**
	 * Supported file extensions.
	 */
	public final String[] extensions = {".ehi", ".ehil", ".bin", ".txt"};
	/**
	 * True on Android 10 and later without legacy external storage. Root items then open the
	 * system document picker, and the Downloads and app folder shortcuts are left out of the
	 * roots.
	 */
	public boolean useSaf = false;
	/**
	 * Directory currently listed; null means the roots view, which reloadCurrentDirectory relies
	 * on to pick what to rebuild.
	 */
	public File dir;

	/**
	 * Instance creation.
	 */
	public FileBrowserFragment() {
	}

	@Override
	public boolean onContextItemSelected(@NonNull MenuItem item) {
		if (data == null ) {
			showMessage(getString(R.string.err_retrieve_directory_listing));
			return true;
		} else if (selectedPosition == -1 ) {
			showMessage(getString(R.string.err_retrieve_directory_listing));
			return true;
		}
		// Share turns the file into a content URI through FileProvider with authority package name
		// + ".FileProvider". Any failure, including a FileProvider that rejects the path or no app
		// to receive it, ends in a short toast.
		switch (item.getItemId()) {
			case R.id.menu_delete:
				onDelete();
				return true;
			case R.id.menu_share:
				try {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("*/*");
					intent.putExtra(Intent.EXTRA_STREAM,
							FileProvider.getUriForFile(
									BaseApplication.getAppContext(),
									requireActivity().getPackageName() + ".FileProvider",
									data.get(selectedPosition).file));
					requireActivity().startActivity(
							Intent.createChooser(intent, getString(R.string.menu_share)));

				} catch (Exception ex) {
					Toast.makeText(
							requireActivity(),
							getString(R.string.err_no_transfer_app) + " - "
									+ ex.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	/**
	 * Asks for confirmation before deleting the selected file.
	 */
	private void onDelete() {
		// The confirmation string is formatted with the delete button label and the selected row's
		// name.
		new AlertDialog.Builder(requireActivity())
				.setMessage(
						getString(R.string.delete_file_confirmation,
								getString(R.string.btn_delete),
								data.get(selectedPosition).name))
				.setTitle(R.string.mnu_file)
				.setPositiveButton(R.string.btn_delete, (dialog, which) -> deleteSelected(dialog, which))
				.setNegativeButton(getString(android.R.string.cancel), null).show();
	}

	@Override
	public void onCreateContextMenu(
			@NonNull ContextMenu menu,
			@NonNull View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = requireActivity().getMenuInflater();
		inflater.inflate(R.menu.context_file, menu);
		// The header is set only when a row has been chosen, so an unset index is never used to
		// read data.
		if(selectedPosition!=-1) {
			menu.setHeaderTitle(data.get(selectedPosition).name);
		}
	}


	/**
	 * Compare method for sorting the data.
	 */
	private int compare(File f1, File f2) {
		// Directories sort before files. In date mode newer files come first: if f1 was modified
		// at 200 and f2 at 100, then d2 < d1 gives -1, so f1 sorts ahead. Otherwise names compare
		// without case.
		if (f1.isDirectory() != f2.isDirectory())
			return f1.isDirectory() ? -1 : 1;// Directories always first.
		if (sortBy == 1) { // sort by date
			long d1 = f1.lastModified();
			long d2 = f2.lastModified();
			return d2 < d1 ? -1 : d2 == d1 ? 0 : 1;
		}
		return f1.getName().compareToIgnoreCase(f2.getName());
	}

	/**
	 * If the file can't be deleted, the list stays as it is; only a successful delete removes the
	 * row at selectedPosition and refreshes the adapter.
	 */
	private void deleteSelected(DialogInterface dialog, int which) {
		// directories can't be selected here
		if (!data.get(selectedPosition).file.delete()) {
			showMessage(getString(R.string.err_failed));
			return;
		}
		data.remove(selectedPosition);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// The SDK check comes first and short-circuits, so isExternalStorageLegacy is called only
		// on versions that have it.
		useSaf = DeviceUtils.isQOrLater() && !Environment.isExternalStorageLegacy();
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(R.menu.fb_file_browser, menu);
	}

	/**
	 * Populate the file picker table.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Media broadcasts carry a file: URI as data, and a filter with actions but no data scheme
		// would not match intents that carry data, so the scheme is added.
		if (!isRegReceiver) {
			isRegReceiver = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			filter.addAction(Intent.ACTION_MEDIA_CHECKING);
			filter.addAction(Intent.ACTION_MEDIA_EJECT);
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_NOFS);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
			filter.addAction(Intent.ACTION_MEDIA_SHARED);
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			filter.addDataScheme("file");
			requireActivity().registerReceiver(mediaReceiver, filter);
		}

		// The inflated view is kept for the fragment's life. On later calls it is detached from
		// its old parent, because a view that still has a parent can't be added to a new
		// container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fb_file_browser, container, false);
			adapter = new FileListAdapter(getContext());

			textViewEmpty = (TextView) rootView.findViewById(R.id.textview_error);
			// the next line blocks onItemClick for the empty text view
			textViewEmpty.setOnTouchListener((v, event) -> true);

			listView = (ListView) rootView.findViewById(R.id.list);
			listView.setEmptyView(textViewEmpty);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this::onItemClick);
			listView.setOnItemLongClickListener(this::onItemLongClick);

			// Must run after the adapter exists, since loadRoots ends by notifying it.
			loadRoots();
		} else {
			// remove from parent!!
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onPause() {
		// Pairs with registerForContextMenu in onResume, so long press menus are active only while
		// the fragment is resumed.
		unregisterForContextMenu(listView);
		super.onPause();
	}

	/**
	 * Returns the total size of the given partition and the available space.
	 */
	public final String formatStorageInfo(String mountPoint) {
		// Builds the storage_info label from the block counts times the block size; the first
		// figure formatted is the available space. Before API 18 the int counts are cast to long
		// before multiplying, so 1,000,000 blocks of 4096 bytes give 4,096,000,000 without
		// overflow. It returns an empty string when the total is 0 and the exception message when
		// StatFs fails.
		StatFs stat;
		try {
			String label = "";
			stat = new StatFs(mountPoint);
			long total = 0, avail = 0, used;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				total = (long) stat.getBlockCount() * stat.getBlockSize();
				avail = (long) stat.getAvailableBlocks() * stat.getBlockSize();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				total = stat.getBlockCountLong() * stat.getBlockSizeLong();
				avail = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
			}
			used = avail;
			if (total != 0)
				label = String.format(
						getString(R.string.storage_info),
						SizeFormat.format(used),
						SizeFormat.format(total));
			return label;
		} catch (Exception ex) {
			return ex.getMessage();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged(); // calls getView()
		}
		registerForContextMenu(listView);
	}

	/**
	 * Loads the lists of files in the given directory, and adds the items to the table view.
	 */
	@SuppressLint("SdCardPath")
	public final boolean loadDirectory(File newDir) {
		// An unreadable directory under external storage, while that storage is neither mounted
		// nor mounted read-only, still counts as a success: the list is emptied and shows a shared
		// or mounting message, so the caller records the navigation. Any other unreadable
		// directory fails.
		if (!newDir.canRead()) {
			if ((newDir.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().toString()) || newDir.getAbsolutePath().startsWith("/sdcard") || newDir.getAbsolutePath().startsWith("/mnt/sdcard"))
					&&
					(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) &&
					(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY))) {
				dir = newDir;
				data.clear();
				textViewEmpty.setText(
						Environment.MEDIA_SHARED.equals(Environment.getExternalStorageState()) ? R.string.err_sd_card_mounted :
								R.string.err_sd_card_mounting);
				adapter.notifyDataSetChanged();
				return true;
			}
			showMessage(getString(R.string.err_failed));
			return false;
		}
		textViewEmpty.setText(R.string.empty_dir);
		final File[] finalFiles;
		try {
			//Reading the list of files in the current directory.
			ArrayList<File> files = new ArrayList<>();
			File[] dataOrNull = newDir.listFiles();
			if (dataOrNull == null) {
				showMessage(getString(R.string.err_retrieve_directory_listing));
				return false;
			}
			// Directories are always kept. Files must match an extension and be under the size
			// limit; no name can end with two of these suffixes (".ehil" doesn't end in ".ehi"),
			// so each file is added at most once.
			for (File file : dataOrNull) {
				if (file.isDirectory())
					files.add(file);
				else if (file.isFile()) {
					for (String ext : extensions)
						if (file.getName().toLowerCase().endsWith(ext) && file.length() < FILE_MAX_SIZE) {
							files.add(file);
						}
				}
			}

			finalFiles = files.toArray(new File[files.size()]);
		} catch (Exception ex) {
			showMessage(ex.getLocalizedMessage());
			return false;
		}
		// Adding objects to the table
		dir = newDir;
		data.clear();

		//Sorting the data according to name or date.
		Arrays.sort(finalFiles, (f1, f2) -> compare(f1, f2));

		// Hidden entries, whose names start with ".", are dropped after sorting.
		for (File f : finalFiles) {
			if (f.getName().startsWith("."))
				continue;
			Item i = new Item();
			i.name = f.getName();
			i.file = f;
			if (f.isDirectory()) {
				i.iconRes = R.drawable.folder;
				i.detail = getString(R.string.menu_folder);
			} else {
				//Getting the file name and extension separately:
				String[] tmp = f.getName().split("\\.");
				// The last dot-separated part becomes the extension: "a.tar.txt" splits into three
				// parts and gives "txt", while a name with no dot gives "?".
				i.extension = tmp.length > 1 ? tmp[tmp.length - 1] : "?";
				Date lastModDate = new Date(f.lastModified());
				DateFormat formater = new SimpleDateFormat(
						"dd/MM/yyyy HH:mm", Locale.getDefault());
				i.detail = formater.format(lastModDate);
				i.sizeLabel = SizeFormat.format(f.length());
			}
			data.add(i);
		}
		//inserting the [..]:
		Item i = new Item();
		// The ".." row has a null file, which onItemClick treats as "go back". Its detail is the
		// top history entry's directory path, or the folder label when history is empty or the top
		// entry is the roots view.
		i.name = "..";
		String path = getString(R.string.menu_folder);
		if (history.size() > 0) {
			File upDir = history.get(history.size() - 1).directory;
			if (upDir != null)
				path = upDir.getPath();
		}
		i.detail = path;
		i.iconRes = R.drawable.folder;
		i.file = null;
		data.add(0, i);
		adapter.notifyDataSetChanged();
		return true;
	}

	/**
	 * Sets the listener that receives picked files and path changes.
	 */
	public void setFileOpenListener(FileOpenListener fileOpenListener) {
		this.fileOpenListener = fileOpenListener;
	}

	private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards against stale positions after the list has been rebuilt.
		if (position < 0 || position >= data.size())
			return;
		final Item sel = data.get(position);
		// Root items flagged for the document picker open it instead of being browsed. If no app
		// accepts the MIME type list, the picker is retried without it. The result comes back in
		// onActivityResult under openDocumentRequest.
		if (DeviceUtils.isKitKatOrLater() && sel.useSaf) {
			try {
				Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/ehi", "application/octetstream", "application/octet-stream", "text/*"});
				startActivityForResult(i, openDocumentRequest);
			} catch (ActivityNotFoundException ex) {
				Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(i, openDocumentRequest);
			}
			return;
		}
		File f = sel.file;
		if (f == null) { //Picked `..`:
			// Going back pops the top entry, restores its label, reloads its directory (or the
			// roots when it has none), then restores the scroll position, which has to wait until
			// the reload has replaced the rows.
			HistoryEntry hist = history.remove(history.size() - 1);
			notifyPathChanged(currentPath = hist.label);
			if (hist.directory != null)
				loadDirectory(hist.directory);
			else
				loadRoots();

			listView.setSelectionFromTop(hist.position, hist.scrollOffset);
		} else if (f.isDirectory()) {
			HistoryEntry hist = new HistoryEntry();
			// Records the first visible row and the pixel offset of its top, so returning puts the
			// list at the same scroll position.
			hist.position = listView.getFirstVisiblePosition();
			hist.scrollOffset = listView.getChildAt(0).getTop();
			hist.directory = dir;
			// The entry stores the label of the location being left, and that label is what gets
			// sent here.
			notifyPathChanged(hist.label = currentPath);
			history.add(hist);
			// If loading fails, the pushed entry is removed so history still matches what is
			// shown.
			if (!loadDirectory(f)) { // Fallback on failure
				history.remove(hist);
			} else {
				// The status becomes the row's name, and the new listing starts at the top.
				notifyPathChanged(currentPath = sel.name);
				listView.setSelection(0);
			}
		} else { //Pick a file
			openFile(f, null);
		}
	}

	/**
	 * Request code that onActivityResult matches to recognise document picker results.
	 */
	public final int openDocumentRequest = 211181;
	public final int REQUEST_CODE_B = 211182;
	public final int REQUEST_CODE_C = 211183;

	/**
	 * Checks run in this order: supported extension, the ".ehi" rejection, readability, then size.
	 * Example: "cfg.ehi" is refused with the markup message, while "cfg.ehil" passes the second
	 * check because it ends in "ehil". Messages go through showMessage, which renders HTML, so the
	 * strong tags show as bold.
	 */
	public final void openFile(File f, Uri target) {
		final FileOpenListener callback = this.fileOpenListener;
		String name = f.getName().toLowerCase();
		boolean validExt = false;
		for (String s : extensions)
			if (name.endsWith(s)) {
				validExt = true;
				break;
			}
		// For picker results the File comes from the URI path, which need not exist on disk.
		// Readability is therefore assumed, File.length returns 0 for a missing file, and size is
		// checked through the provider's SIZE column instead.
		boolean canRead = target != null || f.canRead();
		String msg;
		if (!validExt)
			msg = getString(R.string.err_unsupported_file_extension);
		else if (name.endsWith("ehi")) { // .ehi is not supported in this version
			msg =
					"For full features & config protection, <strong>.ehi</strong> is only supported in <strong>HTTP Injector</strong> version";
		} else if (!canRead) {
			msg = getString(R.string.err_failed);
		} else if (f.length() > FILE_MAX_SIZE) {
			msg = getString(R.string.err_fs_max_size);
		} else {
			if (target != null) {
				Cursor cursor = null;
				try {
					// A failing query is reported and the file still goes on to the listener; only
					// an actual size over the limit stops it here.
					cursor = requireActivity().getContentResolver().query(target, null, null, null, null);
					cursor.moveToFirst();
					int sizeIndex =
							cursor.getColumnIndex(OpenableColumns.SIZE);

					long fileSize = cursor.getLong(sizeIndex);
					if (fileSize > FILE_MAX_SIZE) {
						msg = getString(R.string.err_fs_max_size);
						showMessage(msg);
						return;
					}
				} catch (Exception e) {
					ErrorReporter.getInstance()
							.report(e);
				} finally {
					if (cursor != null)
						cursor.close();
				}
			}

			// Single-element lists. For files picked directly from the listing, the target entry
			// is null.
			ArrayList<String> payload = new ArrayList<>();
			payload.add(f.getAbsolutePath());
			ArrayList<Uri> targets = new ArrayList<>();
			targets.add(target);

			if (callback != null)
				callback.onFilesSelected(this, payload, targets);
			return;
		}
		showMessage(msg);
	}

	/**
	 * Handle the result:
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		// Only a successful picker result with a non-null URI is passed on to openFile.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (requestCode == openDocumentRequest
					&& resultCode == Activity.RESULT_OK) {
				Uri uri = null;
				if (resultData != null) {
					uri = resultData.getData();
				}
				if (uri != null) {
					AppLog.debug("isDocumentUri=" + DocumentsContract.isDocumentUri(BaseApplication.getAppContext(), uri));
					openFile(new File(uri.getPath()), uri);
				}
			}
		}
	}

	/**
	 * Any long pressed row becomes the selection. Only readable files within the size limit open
	 * the context menu; directories and ".." return true, consuming the press with no menu; errors
	 * return false.
	 */
	private boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		File f = data.get(position).file;
		selectedPosition = position;
		if (f != null && !f.isDirectory()) { //Showing the selected file name:
			if (!f.canRead()) {
				showMessage(getString(R.string.err_failed));
				return false;
			} else if (f.length() > FILE_MAX_SIZE) {
				showMessage(getString(R.string.err_fs_max_size));
				return false;
			}

			requireActivity().openContextMenu(parent);
			return true;
		}
		return true;
	}

	/**
	 * goto the roots view
	 */
	public final void loadRoots() {
		// A null dir marks the roots view for reloads and sort changes.
		dir = null;
		data.clear();

		// Holds mount points already listed, so the primary storage and repeated /proc/mounts
		// lines appear only once.
		Set<String> added = new HashSet<>();
		String primary = Environment.getExternalStorageDirectory().getPath();
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			Item i = new Item();
			if (Environment.isExternalStorageRemovable()) {
				i.name = getString(R.string.memory_device);
				i.iconRes = R.drawable.sdcard;
			} else {
				i.name = getString(R.string.internal_memory);
				i.iconRes = R.drawable.memory;
			}
			i.detail = formatStorageInfo(primary);
			i.file = Environment.getExternalStorageDirectory();
			i.useSaf = useSaf;
			data.add(i);
			added.add(primary);
		}

		//List all mount points, and filter by "/mnt/" to see removable/USB
		BufferedReader br = null;
		try {
			// Each /proc/mounts line is space separated: device, mount point, filesystem type,
			// options and more.
			br = new BufferedReader(new FileReader("/proc/mounts"));
			String line;
			while ((line = br.readLine()) != null) {
				// A line is kept only if it mentions vfat or /mnt, contains /dev/block/vold, and
				// isn't a secure, asec, obb, device-mapper or tmpfs mount.
				if (line.contains("vfat") || line.contains("/mnt")) {
					StringTokenizer tokens = new StringTokenizer(line, " ");
					tokens.nextToken(); // device
					String mountpoint = tokens.nextToken(); // mount point
					if (added.contains(mountpoint)) {
						continue;
					} else if (!line.contains("/dev/block/vold")) {
						continue; // filter by '/dev/block/vold'
					} else if (line.contains("/mnt/secure") || line.contains("/mnt/asec") ||
							line.contains("/mnt/obb") || line.contains("/dev/mapper") ||
							line.contains("tmpfs")) {
						continue;
					} else {
						// When the mount point isn't a usable directory, its last path segment is
						// tried under /storage: "/mnt/media_rw/ABCD-1234" becomes
						// "/storage/ABCD-1234" if that directory exists.
						if (!(new File(mountpoint).isDirectory())) {
							int i = mountpoint.lastIndexOf('/');
							if (i != -1) {
								String name = mountpoint.substring(i + 1);
								if (new File("/storage/" + name).isDirectory()) {
									mountpoint = "/storage/" + name;
								}
							}
						}
						added.add(mountpoint);
						try {
							Item i = new Item();
							// Mount points containing "sd" get the memory card label; all others
							// are labelled as USB disks.
							i.name = mountpoint.toLowerCase().contains("sd") ?
									getString(R.string.memory_device) : getString(R.string.usb_disk);
							i.iconRes = R.drawable.sdcard;
							i.detail = formatStorageInfo(mountpoint);
							i.file = new File(mountpoint);
							i.useSaf = useSaf;
							data.add(i);
						} catch (Exception ex) {
							Log.e("HTTP Injector Lite", ex.getMessage() + "");
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("HTTP Injector Lite", e.getMessage() + "");
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (Exception ex) {
				Log.e("HTTP Injector Lite", ex.getMessage() + "");
			}
		}
		Item i = new Item();
		final File root = new File("/");
		// The filesystem root is listed only when it is readable and lists at least one entry.
		if (root.canRead() && root.list() != null && root.list().length > 0) {
			i.name = "/";
			i.detail = getString(R.string.root_dir);
			i.iconRes = R.drawable.folder;
			i.file = root;
			data.add(i);
		}
		// Skipped in document picker mode, like the app folder shortcut below.
		if (!useSaf)
			try {
				File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				if (dir.exists()) {
					i = new Item();
					i.name = getString(R.string.folder_downloads);
					i.detail = dir.getPath();
					i.iconRes = R.drawable.folder;
					i.file = dir;
					data.add(i);
				}
			} catch (Exception ex) {
				Log.e("HTTP Injector Lite", ex.getMessage() + "");
			}
		if (!useSaf)
			try {
				File dir = new File(Environment.getExternalStorageDirectory(), "HTTP Injector");
				if (dir.exists()) {
					i = new Item();
					i.name = getString(R.string.folder_hi);
					i.detail = dir.getPath();
					i.iconRes = R.drawable.folder;
					i.file = dir;
					data.add(i);
				}
			} catch (Exception ex) {
				Log.e("HTTP Injector Lite", ex.getMessage() + "");
			}
		// The list is rebuilt in place, so the adapter only needs to be notified.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Reads the fragment's data list directly and keeps no copy, so every change to data must be
	 * followed by notifyDataSetChanged.
	 */
	public class FileListAdapter extends BaseListAdapter {

		public final Context context;

		public FileListAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 for rows with non-empty detail, 1 for empty detail; Item.detail defaults to
			// "", not null.
			if (data != null && data.get(position).detail != null)
				return data.get(position).detail.length() > 0 ? 0 : 1;
			return -1;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so row identity comes only from the position.
			return 0;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled views are reused as they are; new ones are created as ListRowView, which
			// the casts below depend on.
			if (convertView == null) {
				convertView = new ListRowView(context);
			}

			Item i = data.get(position);

            // A non-zero icon marks directories, roots and ".." rows. File rows instead show a
            // badge made from at most the first four letters of the upper-cased extension, for
            // example "txt" becomes "TXT".
            if(i.iconRes!=0){
                ((ListRowView) convertView).bind(i.name, i.detail,  null, i.sizeLabel,  null, i.iconRes);
            }
            else {
                String etext = i.extension.toUpperCase().substring(0, Math.min(i.extension.length(), 4));
                ((ListRowView) convertView).bind(i.name, i.detail, etext, i.sizeLabel, i.extra, 0);
            }
			return convertView;
		}
	}

	/**
	 * Row model: iconRes 0 means a file row, a null file means the ".." row, and useSaf makes a
	 * click open the document picker.
	 */
	public static class Item {
		public int iconRes;
		public String name;
		public String detail = "";
		public String sizeLabel;
		public String extra;
		public String extension = "";
		public File file;
		public boolean useSaf;
	}

	/**
	 * Where to go back to: the directory (null for roots), its status label, and the first visible
	 * row with its pixel offset.
	 */
	public static class HistoryEntry {
		public int position, scrollOffset;
		public File directory;
		public String label;
	}

	public interface FileOpenListener {
		/**
		 * Receives one path and one target URI per pick; targets holds null when the file was read
		 * from the listing.
		 */
		void onFilesSelected(FileBrowserFragment source, ArrayList<String> paths, ArrayList<Uri> targets);
		void showStatus(String status);
	}

	/// Reloads the listing when the state of the storage media changes.
	public final BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// After an unmount the reload waits 1000 ms. Other actions reload immediately on the
			// main thread, where a receiver registered without a handler gets its broadcasts.
			final Runnable task = buildRefreshTask();
			if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction()))
				listView.postDelayed(task, 1000);
			else
				task.run();
		}
	};

	public final Runnable buildRefreshTask() {
		return this::reloadCurrentDirectory;
	}

	/**
	 * Rebuilds whatever is shown now: the roots when dir is null, otherwise the same directory
	 * with the current sort order.
	 */
	private void reloadCurrentDirectory() {
		try {
			if (dir == null)
				loadRoots();
			else
				loadDirectory(dir);
		} catch (Exception ex) {
			Log.e("HTTP Injector Lite", ex.toString());
		}
	}

	/**
	 * Returns true when history is empty, so the caller can leave. Otherwise it steps back the
	 * same way the ".." row does and returns false.
	 */
	public boolean navigateUp() {
		//If there is no history left, exit ...
		if (history.size() > 0) {
			HistoryEntry hist =
					history.remove(history.size() - 1);
			notifyPathChanged(currentPath = hist.label);
			if (hist.directory != null)
				loadDirectory(hist.directory);
			else
				loadRoots();
			listView.setSelectionFromTop(hist.position, hist.scrollOffset);
		} else {
			return true;
		}
		return false;
	}

	public void unregisterMediaReceiver() {
		try {
			if (isRegReceiver) requireActivity().unregisterReceiver(mediaReceiver);
		} catch (Exception ex) {
			Log.e("HTTP Injector Lite", ex.toString());
		}
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		// Toggles between name order (0) and date order (1), swaps the icon to match, and reloads
		// the current view.
		if (item.getItemId() == R.id.menu_sort_order) {
			if (sortBy == 0) {
				sortBy = 1;
				item.setIcon(ResourcesCompat.getDrawable(getResources(),
						R.drawable.sort_reverse,
						requireActivity().getTheme()));
			} else if (sortBy == 1) {
				sortBy = 0;
				item.setIcon(ResourcesCompat.getDrawable(getResources(),
						R.drawable.sort,
						requireActivity().getTheme()));
			}
			buildRefreshTask().run();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Does nothing when detached or when there's no view. The text is parsed as HTML, and duration
	 * 0 is Snackbar's long length.
	 */
	public final void showMessage(String msg) {
		if (getContext() == null) return;
		if (getView() != null)
			Snackbar.make(getView(), Html.fromHtml(msg), 0).show();
	}


	/**
	 * Sends the status label to the listener when one is set.
	 */
	public final void notifyPathChanged(String path) {
		if(fileOpenListener!=null)
			fileOpenListener.showStatus(path);
	}
}
