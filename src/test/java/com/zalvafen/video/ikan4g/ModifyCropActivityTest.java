/*
 * Runs the avatar crop screen with real graphics: a picture picked on MainActivity is cropped,
 * uploaded and shown as the avatar, a small one goes up whole, a missing one closes the screen,
 * and a stopped server gives a failure. Pictures are blank JPEG files in the temp folder, served
 * by a test provider registered under the media authority.
 */
package com.zalvafen.video.ikan4g;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.android.crop.CropImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics decode real pixels, so sizes such as 320 and 200 can be asserted.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModifyCropActivityTest extends AppTestBase
{
    /** The media store, holding the pictures that the tests put in it. */
    public static class MediaProvider extends ContentProvider
    {
        @Override
        public boolean onCreate()
        {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder)
        {
            // One row whatever is asked: the DATA column holds the path from the uri's file
            // parameter, so code that reads a picture's path finds the temp file.
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            cursor.addRow(new Object[] { uri.getQueryParameter("file") });
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
        {
            // Opens that same file read-only, for code that reads the uri as a stream.
            return ParcelFileDescriptor.open(new File(uri.getQueryParameter("file")), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public String getType(Uri uri)
        {
            return "image/jpeg";
        }

        public Uri insert(Uri uri, ContentValues values)
        {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args)
        {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args)
        {
            return 0;
        }
    }

    /** A picture of that size in the media store. */
    private static Uri picture(String name, int width, int height) throws Exception
    {
        // Registered under the media authority that MediaStore uris use; each call registers it
        // again.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        // The pixels are blank; only the picture's size matters to the tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1")
                .appendQueryParameter("file", file.getPath()).build();
    }

    private static ModifyCropActivity crop(Uri picture)
    {
        Intent intent = new Intent();
        intent.putExtra("HeadImageUriKey", picture);
        return Robolectric.buildActivity(ModifyCropActivity.class, intent).setup().get();
    }

    private static void submit(final ModifyCropActivity activity) throws Exception
    {
        activity.findViewById(R.id.bt_headimg_submit).performClick();
        // Waits until the screen finishes, which it does after an upload both when it succeeds and
        // when it fails.
        waitFor(activity::isFinishing);
    }

    private BufferedImage uploaded(String name) throws Exception
    {
        // The upload keeps the picture's file name, so big.jpg is looked up by that name in the
        // server's upload folder.
        return ImageIO.read(new File(server.uploadDir, name));
    }

    @Test
    public void cropsAPickedPictureAndShowsItAsTheAvatar() throws Exception
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_upload_headimg).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The upload button asks for a picture with ACTION_PICK, and the test answers with the
        // picture's uri.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("big.jpg", 1200, 900)));
        // Receiving the picked picture makes MainActivity start the crop screen; that intent is
        // used here.
        Intent cropIntent = shadowOf(main).getNextStartedActivity();

        ModifyCropActivity activity = Robolectric.buildActivity(ModifyCropActivity.class, cropIntent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_headimg_crop).getVisibility());
        assertTrue(((CropImageView) activity.findViewById(R.id.iv_headimg_crop)).getDrawable() != null);
        submit(activity);
        assertEquals("修改头像成功", ShadowToast.getTextOfLatestToast());
        // A 1200 by 900 picture comes back as a 320 by 320 square.
        assertEquals(320, uploaded("big.jpg").getWidth());
        assertEquals(320, uploaded("big.jpg").getHeight());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The crop screen's result goes back to MainActivity, which then shows the new avatar 320
        // pixels wide.
        shadowOf(main).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        BitmapDrawable avatar = (BitmapDrawable) ((ImageView) main.findViewById(R.id.main_avatar)).getDrawable();
        assertEquals(320, avatar.getBitmap().getWidth());
    }

    @Test
    public void uploadsASmallPictureWhole() throws Exception
    {
        Intent intent = new Intent().putExtra("HeadImageUriKey", picture("small.jpg", 200, 200));
        // The user leaves the app briefly and comes back before submitting.
        ModifyCropActivity activity = Robolectric.buildActivity(ModifyCropActivity.class, intent).setup()
                .pause().stop().restart().start().resume().get();
        // At 200 by 200 there is no crop view, only a message, and the picture goes up unchanged.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_headimg_crop).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_headimg_message).getVisibility());
        submit(activity);
        assertEquals(200, uploaded("small.jpg").getWidth());
        assertEquals(200, uploaded("small.jpg").getHeight());
    }

    @Test
    public void closesWithoutAPicture()
    {
        // With no HeadImageUriKey extra the screen shows its not-found toast and finishes during
        // setup.
        ModifyCropActivity activity = Robolectric.buildActivity(ModifyCropActivity.class).setup().get();
        assertEquals("没有找到图片,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failsWithTheServerStopped() throws Exception
    {
        ModifyCropActivity activity = crop(picture("down.jpg", 600, 600));
        // Stopped only after the screen is open, so the upload is the step that fails.
        server.stop();
        submit(activity);
        assertEquals("修改头像失败", ShadowToast.getTextOfLatestToast());
        // A failed upload still finishes the screen, with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
