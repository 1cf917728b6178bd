package com.ixsario.axcx.weight;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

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

        new GlideImageLoader().displayImage(activity, image.getPath(), imageView);

        Drawable shown = imageView.getDrawable();
        assertEquals(12, shown.getIntrinsicWidth());
        assertEquals(7, shown.getIntrinsicHeight());
    }
}
