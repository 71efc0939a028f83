/*
 * Shared Robolectric base for screen tests. signIn stores a fixed user in App before every test.
 * startBackend runs a local HTTP server on a free port over a fresh temporary directory and points
 * AppConfig.SERVER_URL at it. The helpers pump the main looper and read saved QR images back to
 * text.
 */
package com.talnetec.zytec;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;
import com.talnetec.zytec.backend.BackendServer;
import com.talnetec.zytec.model.User;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signs a user in before each test; starts the backend stand-in where a test asks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected User user;
    protected File dataDir;
    private HttpServer server;

    @Before
    public void signIn() {
        user = new User(7, "alice", "face.png");
        user.setCode("S001");
        user.setUserType(1);
        // Screens read the user from App, so a test can change this same object, for example with
        // setCode(""), to change what the screens see.
        App.updateCacheUser(user);
    }

    protected void startBackend() throws Exception {
        dataDir = Files.createTempDirectory("backend").toFile();
        // Port 0 lets the system pick a free port; the actual port is read back from the server's
        // address.
        server = BackendServer.start(0, dataDir);
        AppConfig.SERVER_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Runs the main looper until done, for at most about ten seconds. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Returns without failing on timeout, so the caller's next assertion is what reports it.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Sleeping lets worker threads progress; idling then runs main-thread callbacks they
            // posted, such as onPostExecute.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The width of the bitmap that the view shows; the 8 px placeholder while it loads. */
    protected static int shownWidth(ImageView view) {
        // Any other drawable, or none, counts as 0.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    protected static String decodeQr(File file) throws Exception {
        BufferedImage image = ImageIO.read(file);
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        // HybridBinarizer turns the RGB pixels into black and white before the QR reader decodes
        // them; an image with no readable code throws.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
                .getText();
    }
}
