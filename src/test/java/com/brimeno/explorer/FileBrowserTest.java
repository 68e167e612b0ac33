/*
 * Robolectric tests for FileBrowserActivity and its first fragment. Each test writes files under
 * the shadow external storage, opens the browser with legacy storage on or off, and clicks rows by
 * their shown names. The click, menu and snack helpers idle the main looper so posted listing
 * loads and snackbars happen before asserts. Covered: the roots list, navigation and back,
 * filtering and sort, returning a chosen file, refusals, delete and share, the document-picker
 * path through a stub provider, media broadcasts and size text.
 */
package com.brimeno.explorer;

import static android.app.Activity.RESULT_OK;
import static android.os.Environment.getExternalStorageDirectory;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.internal.SizeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
    FileBrowserActivity a;
    FileBrowserFragment f;

    /** Opens the browser and clicks through the named rows. */
    void go(boolean legacy, String... rows) {
        // With legacy storage, Downloads and an existing HTTP Injector folder are listed as roots;
        // without it only Internal storage and / appear, and the storage row opens the picker.
        ShadowEnvironment.setIsExternalStorageLegacy(legacy);
        // Storage must be mounted for the Internal storage row to be listed, as the unmount test
        // shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
        f = (FileBrowserFragment) a.getSupportFragmentManager().getFragments().get(0);
        for (String row : rows) click(row);
    }

    void click(String row) {
        // Idles first so a listing loaded after the previous click is in data before the row is
        // looked up by name.
        idle(0);
        f.listView.performItemClick(null, names().indexOf(row), 0);
    }

    /** Long-presses a row and picks an item of its context menu. */
    void menu(String row, int item) {
        // The long-click listener is called directly, then the latest dialog's item is picked: 0
        // deletes and 1 shares in the tests below.
        f.listView.getOnItemLongClickListener().onItemLongClick(f.listView, null, names().indexOf(row), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle(0);
    }

    List<String> names() {
        List<String> n = new ArrayList<>();
        for (FileBrowserFragment.Item i : f.data) n.add(i.name);
        return n;
    }

    String sub() {
        // Concatenating with "" turns a null subtitle into "null" instead of throwing.
        return "" + a.getSupportActionBar().getSubtitle();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String snack() {
        // Idles a second so the posted snackbar is shown before its text is read.
        idle(1000);
        return ((TextView) a.findViewById(R.id.snackbar_text)).getText().toString();
    }

    static File put(String path, int size) throws Exception {
        File file = new File(getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // Files are zero-filled to the given size; only the name and size matter to the browser.
        return Files.write(file.toPath(), new byte[size]).toFile();
    }

    @Test
    public void listsTheRoots() {
        new File(getExternalStorageDirectory(), "HTTP Injector").mkdir();
        go(true);
        // Roots come in a fixed order, and HTTP Injector is listed only because its folder was
        // created above.
        assertEquals(asList("Internal storage", "/", "Downloads", "HTTP Injector"), names());
    }

    @Test
    public void browsesDownAndBackUp() {
        new File(getExternalStorageDirectory(), "d/e").mkdirs();
        go(true, "Internal storage", "d");
        assertEquals("d", sub());
        // Inside a folder the first row is "..", which leads back up, and the subtitle shows the
        // folder's name.
        assertEquals(asList("..", "e"), names());
        click("..");
        assertEquals("Internal storage", sub());
        assertTrue(names().contains("d"));
        // The first back goes from the storage root to the roots list without finishing; the
        // second back, from the roots, finishes the activity.
        a.onBackPressed();
        assertTrue(names().contains("/"));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void listsFoldersFirstThenSmallConfigFiles() throws Exception {
        for (String name : new String[] {"a.txt", "B.EHIL", "d.ehi", ".h.txt", "x.pdf"}) put("L/" + name, 10);
        // c.bin at 49999 bytes is listed while big.txt at 50000 is not, and x.pdf at 10 bytes is
        // not either, so both size and type filter the files.
        put("L/c.bin", 49999);
        put("L/big.txt", 50000);
        new File(getExternalStorageDirectory(), "L/z").mkdir();
        go(true, "Internal storage", "L");
        // Folders come right after "..", then files by name ignoring case, which puts B.EHIL
        // between a.txt and c.bin; the dotted .h.txt is left out.
        assertEquals(asList("..", "z", "a.txt", "B.EHIL", "c.bin", "d.ehi"), names());
    }

    @Test
    public void sortTogglesNameAndDate() throws Exception {
        // setLastModified takes milliseconds, so b.txt at 2000_000 is newer than a.txt at
        // 1000_000.
        put("S/a.txt", 1).setLastModified(1000_000);
        put("S/b.txt", 1).setLastModified(2000_000);
        new File(getExternalStorageDirectory(), "S/c").mkdir();
        go(true, "Internal storage", "S");
        // The first toggle sorts files newest first and the second returns to name order; the
        // folder c stays ahead of the files in both.
        shadowOf(a).clickMenuItem(R.id.menu_sort_order);
        assertEquals(asList("..", "c", "b.txt", "a.txt"), names());
        shadowOf(a).clickMenuItem(R.id.menu_sort_order);
        assertEquals(asList("..", "c", "a.txt", "b.txt"), names());
    }

    @Test
    public void openingAFileHandsItToTheCaller() throws Exception {
        File file = put("O/a.txt", 10);
        go(true, "Internal storage", "O", "a.txt");
        assertTrue(a.isFinishing());
        // A local file comes back as an absolute path extra with no data Uri.
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(file.getAbsolutePath(), result.getStringExtra("path"));
        assertNull(result.getData());
    }

    @Test
    public void refusesEhiOversizedAndUnsupportedFiles() throws Exception {
        put("O/d.ehi", 10);
        put("O/a.txt", 10);
        go(true, "Internal storage", "O", "d.ehi");
        // .ehi files are refused with a message, while .ehil is accepted, as the picker test
        // shows.
        assertTrue(snack().contains(".ehi is only supported in HTTP Injector"));
        // a.txt is rewritten to 50001 bytes after it was listed, so the size is checked again when
        // it is clicked.
        put("O/a.txt", 50001);
        click("a.txt");
        assertEquals("The file is too big", snack());
        // A picker result is fed straight to the fragment: a PDF Uri is refused by type, and after
        // all three refusals the activity is still open.
        f.onActivityResult(211181, RESULT_OK, new Intent().setData(Uri.parse("content://docs/1/x.pdf")));
        assertEquals("Unsupported file type", snack());
        assertFalse(a.isFinishing());
    }

    @Test
    public void deleteAsksThenDeletes() throws Exception {
        File file = put("D/a.txt", 10);
        go(true, "Internal storage", "D");
        menu("a.txt", 0);
        // Choosing delete only opens a confirm dialog; the file survives until the positive button
        // is pressed.
        assertTrue(file.exists());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(file.exists());
        // After the delete, the listing reloads and only ".." remains.
        assertEquals(asList(".."), names());
    }

    @Test
    public void shareStartsAChooserWithAFileProviderUri() throws Exception {
        put("D/a.txt", 10);
        go(true, "Internal storage", "D");
        menu("a.txt", 1);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must be a Uri from the app's FileProvider authority, and its path must
        // still end in the file's relative path.
        assertEquals("com.brimeno.injector.lite.FileProvider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/D/a.txt"));
    }

    /** A document provider whose size column is the Uri's first path segment. */
    public static class Docs extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] sa, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_size"});
            // Long.valueOf throws on a non-numeric first segment; every Uri in these tests puts a
            // number there.
            c.addRow(new Object[] {Long.valueOf(u.getPathSegments().get(0))});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] sa) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] sa) { return 0; }
    }

    /** Opens the storage row, which starts the system picker, and answers it with the Uri. */
    Intent pick(String uri) {
        click("Internal storage");
        // In non-legacy mode the storage row starts an activity instead of listing files, and its
        // result is answered here with the chosen Uri.
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.parse(uri)));
        return pick;
    }

    @Test
    public void pickedDocumentIsHandedOnUnlessItsSizeIsTooBig() {
        Robolectric.setupContentProvider(Docs.class, "docs");
        new File(getExternalStorageDirectory(), "HTTP Injector").mkdir();
        go(false);
        // The HTTP Injector folder exists but is not listed without legacy storage.
        assertEquals(asList("Internal storage", "/"), names());
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick("content://docs/50001/a.txt").getAction());
        // The provider reports 50001 bytes, which is refused; 50000 is accepted below, so the
        // picker lets exactly 50000 through.
        assertEquals("The file is too big", snack());
        pick("content://docs/50000/b.ehil");
        Intent result = shadowOf(a).getResultIntent();
        // The path extra is the Uri's path, and the data keeps the full content Uri.
        assertEquals("/50000/b.ehil", result.getStringExtra("path"));
        assertEquals("content://docs/50000/b.ehil", result.getDataString());
    }

    @Test
    public void mediaBroadcastsReloadTheListing() throws Exception {
        put("M/a.txt", 10);
        go(true, "Internal storage", "M");
        put("M/b.txt", 10);
        // A media-mounted broadcast reloads the open folder, so b.txt, written after opening, now
        // appears.
        a.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(getExternalStorageDirectory())));
        idle(0);
        assertEquals(asList("..", "a.txt", "b.txt"), names());
    }

    @Test
    public void unmountReloadsTheRootsASecondLater() {
        go(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        a.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(getExternalStorageDirectory())));
        // The reload after an unmount waits one second: at 999 ms the storage row is still shown,
        // at 1000 ms it is gone.
        idle(999);
        assertTrue(names().contains("Internal storage"));
        idle(1);
        assertFalse(names().contains("Internal storage"));
    }

    @Test
    public void sizeText() {
        // 1023 stays in bytes, 1024 switches to KB with one decimal, and 1536 gives 1.5 KB; 2 <<
        // 20 is 2 MB, and 3L << 30 is 3 GB, made long because 3 << 30 overflows an int.
        assertEquals("1023 B", SizeFormat.format(1023));
        assertEquals("1.0 KB", SizeFormat.format(1024));
        assertEquals("1.5 KB", SizeFormat.format(1536));
        assertEquals("2.0 MB", SizeFormat.format(2 << 20));
        assertEquals("3.0 GB", SizeFormat.format(3L << 30));
    }
}
