/*
 * Robolectric tests of the image upload flow that starts with a page's upLoadImg call. The flow
 * runs through the choice dialog, the permission request, the gallery or camera request, the crop,
 * compression into AppConfig.PATH, and the upload to a local StandInServer whose port replaces
 * AppConfig.UPLOAD_SERVER. answer() plays the other apps: it checks each request code and writes a
 * small JPEG wherever the request asks for output. The tests finish by reading the page's
 * getImgSrc call and comparing the uploaded bytes with the newest compressed file.
 */
package com.ixsario.axcx.ui;

import static com.ixsario.axcx.ui.TestSupport.bridge;
import static com.ixsario.axcx.ui.TestSupport.grant;
import static com.ixsario.axcx.ui.TestSupport.lastUrl;
import static com.ixsario.axcx.ui.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ixsario.axcx.command.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    /**
     * The device's media provider, as far as a camera request asks it: the scanned photo stays a file.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back to build the upload
        // address; the server gets its own fresh temporary folder.
        server = StandInServer.start(0, folder.newFolder("server"));
        // A static field, so the change applies to every later upload in the process until the
        // next test sets it again.
        AppConfig.UPLOAD_SERVER = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Opens a screen on a fixed page, calls upLoadImg as the page would, and taps item choice in
     * the newest dialog; in these tests 0 leads to the gallery (16) and 1 to the camera (17).
     */
    private static <T extends BaseActivity> T open(Class<T> screen, String type, int choice) {
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("strUrl", "file:///android_asset/Mobile/html/page.html")).setup().get();
        bridge(activity).upLoadImg(type);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        return activity;
    }

    /**
     * Answers the request for a picture as the other app would, writing an image to its output.
     */
    private static IntentForResult answer(Activity activity, int requestCode, Intent data) throws Exception {
        // Takes the next started-for-result request, so calls must follow the order in which the
        // screen starts them.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // Writes an 8x6 RGB JPEG to the requested output path so the next step finds an image
            // it can decode.
            ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        }
        // Delivering RESULT_OK with the request's own intent runs the screen's onActivityResult
        // for that code.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        return request;
    }

    /**
     * The page's getImgSrc arguments, and that the server holds the compressed file's bytes.
     */
    private static JSONArray uploaded(final BaseActivity activity) throws Exception {
        // The upload finishes off the main thread, so the test polls until the page's last URL is
        // the getImgSrc call.
        waitFor(() -> lastUrl(activity).startsWith("javascript:getImgSrc("));
        String url = lastUrl(activity);
        // The call's arguments become a JSON array once single quotes are swapped for double
        // quotes: getImgSrc('t1','/a.jpg') gives ["t1","/a.jpg"].
        JSONArray arguments = new JSONArray("[" + url.substring(url.indexOf('(') + 1, url.length() - 1).replace('\'', '"') + "]");
        // Names starting with "upload" are the compressed outputs written by TakePhotoUtils.
        File[] compressed = new File(AppConfig.PATH).listFiles((dir, name) -> name.startsWith("upload"));
        File sent = compressed[compressed.length - 1];
        // Equal bytes show that the file named in the page call holds exactly the compressed
        // image.
        assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(arguments.getString(1)).toPath()));
        return arguments;
    }

    @Test
    public void albumPhotoIsCroppedCompressedAndUploaded() throws Exception {
        // All three permissions are granted at the start so the flow reaches the picker without
        // asking for them.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditDriveInfoActivity screen = open(EditDriveInfoActivity.class, "t1", 0);
        File picked = folder.newFile("picked.jpg");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", picked);

        // The gallery request (16) is answered with the picked file's Uri, and the crop request
        // (18) that follows must be for that same Uri.
        assertEquals(Intent.ACTION_PICK, answer(screen, 16, new Intent().setData(Uri.fromFile(picked))).intent.getAction());
        assertEquals(Uri.fromFile(picked), answer(screen, 18, null).intent.getData());
        assertEquals("t1", uploaded(screen).getString(0));
    }

    @Test
    public void cameraPhotoIsCroppedCompressedAndUploaded() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Makes the "media" provider available for the camera step of this test.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        RegisterActivity screen = open(RegisterActivity.class, "t2", 1);

        // The camera request's EXTRA_OUTPUT is the photo file, and the crop that follows must be
        // for that same Uri.
        Uri shot = answer(screen, 17, null).intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(shot, answer(screen, 18, null).intent.getData());
        assertEquals("t2", uploaded(screen).getString(0));
    }

    @Test
    public void thePickerOpensOnceTheAskedPermissionsAreGranted() {
        // Each screen starts without the permissions, so opening it asks for them first.
        for (Class<? extends BaseActivity> screen : Arrays.asList(InformationSubActivity.class, AddMemberActivity.class)) {
            BaseActivity activity = open(screen, "t4", 0);
            // Drops the recorded permission-request activity so that the next request read is the
            // picker.
            shadowOf(activity).getNextStartedActivityForResult();
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            grant(asked);
            // An all-zero result array means every permission was granted, since
            // PERMISSION_GRANTED is 0.
            activity.onRequestPermissionsResult(0, asked, new int[asked.length]);
            assertEquals(16, shadowOf(activity).getNextStartedActivityForResult().requestCode);
            // Denied again so the next screen in the loop also starts without them.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        }
    }

    @Test
    public void failedUploadsToast() throws Exception {
        RegisterActivity screen = open(RegisterActivity.class, "t3", 0);
        assertTrue(shadowOf(screen).getLastRequestedPermission().requestedPermissions.length > 0);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        // Nothing but the permission request was started, so the picker stays closed without
        // permissions.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // A reply whose state is ERROR must show both the server's error text and the general
        // failure toast.
        screen.successCallback(0, "{\"state\":\"ERROR\",\"error\":\"文件太大\"}");
        assertTrue(ShadowToast.showedToast("文件太大"));
        assertTrue(ShadowToast.showedToast("图片上传失败了"));

        ShadowToast.reset();
        int closed;
        // Binding a socket and closing it at once gives a port that nothing listens on, so the
        // upload fails with a connection error.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        AppConfig.UPLOAD_SERVER = "http://127.0.0.1:" + closed;
        screen.updateImageUrlTask(folder.newFile("any.jpg"));
        // The failure arrives asynchronously, so the test waits for the toast.
        waitFor(() -> ShadowToast.showedToast("图片上传失败了"));
    }
}
