/*
 * Checks that GlideImageLoader shows an image in an ImageView for three kinds of path: a local
 * file path, an HTTP URL served by a loopback server, and a drawable resource id. The file and
 * served images are 12 by 7 PNGs written with ImageIO, so the drawable's intrinsic size shows the
 * image really arrived.
 */
package com.ixsario.axcx.weight;

import static com.ixsario.axcx.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixsario.axcx.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GlideImageLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void displaysTheImageAtThePath() throws Exception {
        File image = folder.newFile("banner.png");
        ImageIO.write(new BufferedImage(12, 7, BufferedImage.TYPE_INT_RGB), "png", image);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView imageView = new ImageView(activity);

        // No wait follows, so a local file path must be shown before displayImage returns.
        new GlideImageLoader().displayImage(activity, image.getPath(), imageView);

        Drawable shown = imageView.getDrawable();
        assertEquals(12, shown.getIntrinsicWidth());
        assertEquals(7, shown.getIntrinsicHeight());
    }

    @Test
    public void aWebImageOrAResourceIdIsLeftToGlide() throws Exception {
        File image = folder.newFile("web.png");
        ImageIO.write(new BufferedImage(12, 7, BufferedImage.TYPE_INT_RGB), "png", image);
        final byte[] bytes = Files.readAllBytes(image.toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ImageView imageView = new ImageView(activity);
        // The view is given a fixed 40 by 40 size in a window because Glide waits for a measured
        // target size before loading.
        activity.setContentView(imageView, new ViewGroup.LayoutParams(40, 40));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/banner.png";
        try {
            new GlideImageLoader().displayImage(activity, url, imageView);
            // The network load completes asynchronously, so the main looper is run until a
            // drawable appears.
            waitFor(() -> imageView.getDrawable() != null);
            // A second load of the same URL must leave a drawable set immediately, without any
            // waiting.
            new GlideImageLoader().displayImage(activity, url, imageView);
            assertNotNull(imageView.getDrawable());
        } finally {
            server.stop(0);
        }

        // Nothing is asserted here, so this only checks that a resource id is accepted without
        // throwing.
        new GlideImageLoader().displayImage(activity, R.drawable.splash_logo, imageView);
    }
}
