/*
 * Copies, deletes and measures files, and maps between file paths and Android content URIs.
 * copyFile and deleteFile work on plain paths. getImageUri turns a path into a URI that other apps
 * can open, and getPathFromUri goes the other way. For media, downloads and generic content URIs
 * it reads the MediaStore DATA column through queryDataColumn. SkyApplication.instance supplies
 * the context and content resolver, so it must exist before these calls.
 */
package app.util2;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.ui.SkyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtil {
    private static final String TAG = "SkyFileUtil";

    /**
     * Returns true only when the transfer call finishes without an exception. A missing source, an
     * unwritable target or an I/O error is logged at debug level and yields false.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        FileChannel inFileChannel = null, outFileChannel = null;
        try {
            // 源文件
            inFileChannel = (new FileInputStream(oldPath)).getChannel();
            // 新文件
            outFileChannel = (new FileOutputStream(newPath)).getChannel();
            // A single transferFrom call uses the source size as the count; the output stream has
            // already created newPath or truncated an existing file.
            outFileChannel.transferFrom(inFileChannel, 0, inFileChannel.size());
            return true;
        } catch (FileNotFoundException e) {
            LogUtil.debug(TAG, "复制失败:" + e.getMessage());
        } catch (IOException e) {
            LogUtil.debug(TAG, "复制失败:" + e.getMessage());
        } finally {
            // Closing each channel also closes the stream it came from. They are closed
            // separately, so a failure on one still lets the other close.
            if (inFileChannel != null) {
                try {
                    inFileChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outFileChannel != null) {
                try {
                    outFileChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Deletes depth-first: a directory's entries go before the directory itself, because
     * File.delete does not remove a non-empty directory. A missing path returns at once, and the
     * boolean results of delete are ignored.
     */
    public static void deleteFile(String delpath) {
        File file = new File(delpath);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            file.delete();
        } else if (file.isDirectory()) {
            String filelist[] = file.list();
            for (int i = 0; i < filelist.length; i++) {
                File delfile = new File(delpath + File.separator + filelist[i]);
                if (!delfile.isDirectory()) {
                    delfile.getAbsoluteFile().delete();
                } else if (delfile.isDirectory()) {
                    deleteFile(delpath + File.separator + filelist[i]);
                }
            }
            file.getAbsoluteFile().delete();
        }
    }

    public static Uri getImageUri(String filepath) {
        File file = new File(filepath);
		int version = Build.VERSION.SDK_INT;
        if (version >= 24) {
            Uri contentUri = FileProvider.getUriForFile(SkyApplication.instance, "cn.solnoto.match.fileProvider", file);
            return contentUri;
        } else {
            // Older releases look the path up in the MediaStore images table by its DATA column.
            Cursor cursor = SkyApplication.instance.getContentResolver()
                    .query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID},
                            MediaStore.Images.ImageColumns.DATA + "=? ",
                            new String[]{filepath}, null
                    );
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                // Builds the row URI by appending the found id as the last path segment of the
                // external images base URI.
                Uri baseUri = Uri.parse("content://media/external/images/media");
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filepath);
                    return SkyApplication.instance.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return Uri.fromFile(file);
                }

            }
        }
    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows.
     * The selection is already complete, so no selection arguments are passed.
     */
    private static String queryDataColumn(Uri contentUri, String selection) {
        final String column = MediaStore.Images.Media.DATA;
        String path = null;
        final String[] projection = {column};

        Cursor cursor = SkyApplication.instance.getContentResolver().query(contentUri, projection, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * File.length gives 0 for a missing file, so 0 does not tell an empty file from an absent one.
     */
    public static long getFileSize(String filePath) {
        File f = new File(filePath);
        return f.length();
    }

    public static String getPathFromUri(Uri uri) {
        String imagePath = null;
        // Before KitKat there are no document URIs, so the URI's path is taken as the file path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            imagePath = (new File(uri.getPath())).getAbsolutePath();
        } else {
            boolean isKitkat = DocumentsContract.isDocumentUri(SkyApplication.instance, uri);
            // DocumentProvider
            if (isKitkat) {
                // Only the media and downloads document providers are handled; document URIs from
                // other authorities return null.
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // id字符串通过“：”分割成了两部分，第一部分为type类型，第二部分才是我们需要的具体id
                    String id = docId.split(":")[1];
                    // A docId of image:123 gives id 123 and the selection _id=123 against the
                    // images table.
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = queryDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // 使用同MediaStore一样的方式得到id
                    try {
                        // A non-numeric docId makes Long.valueOf throw; that is logged and the
                        // result stays null.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        imagePath = queryDataColumn(contentUri, null);
                    } catch (NumberFormatException e) {
                        LogUtil.debug(TAG, "docId is not numeric:" + e.getMessage());
                    }
                }
            }
            // 一般Uri
            else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // A plain content URI is queried directly for its DATA column.
                imagePath = queryDataColumn(uri, null);
            }
            // File
            else if ("file".equalsIgnoreCase(uri.getScheme())) {
                imagePath = (new File(uri.getPath())).getAbsolutePath();
            }
        }
        // The result is null when no branch applies, for example a scheme other than content or
        // file.
        return imagePath;
    }
}
