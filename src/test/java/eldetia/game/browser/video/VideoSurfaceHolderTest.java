/*
 * Checks a VideoSurfaceHolder's whole life: building it adds a TextureView to the container at
 * once, the surface callback makes it ready and tells listeners, the set sizes govern captured
 * frames, and dispose removes the view.
 */
package eldetia.game.browser.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoSurfaceHolderTest {

    @Test
    public void holderAddsItsViewTellsListenersResizesFramesAndDisposes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AbsoluteLayout container = new AbsoluteLayout(activity);
        VideoSurfaceHolder holder = new VideoSurfaceHolder(activity, container);
        TextureView view = (TextureView) container.getChildAt(0);
        final boolean[] told = {false};
        // The listener records whether getSurface already returns a surface at the moment it is
        // called.
        holder.addRenderTargetListener(() -> told[0] = holder.getSurface() != null);

        // As the system does once the view's surface exists.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 10, 10);
        assertTrue(told[0]);
        assertTrue(holder.isSurfaceReady());

        holder.setWidth(100);
        holder.setHeight(50);
        // Captured frames follow the last set width and height, 100 by 50, not the 10 by 10
        // texture.
        Bitmap frame = holder.captureFrame();
        assertEquals(100, frame.getWidth());
        assertEquals(50, frame.getHeight());

        holder.dispose();
        assertEquals(0, container.getChildCount());
        assertNull(holder.getSurface());
    }
}
