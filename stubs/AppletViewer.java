/*
 * Stand-in for the applet's real host, a browser with a Java plug-in on a learning-platform page,
 * which can't be had here. It does the browser's part: a window holding the applet, made
 * displayable before init(), then start(), then shown. The code and document base is the working
 * directory. There is no browser to open pages in, so showDocument prints the address and the
 * target on standard output, and showStatus prints its text. Closing the window calls stop() and
 * ends the program.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JFrame;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {
    private final Applet applet;
    private final JFrame window = new JFrame();

    private AppletViewer(Applet applet) {
        this.applet = applet;
    }

    public static void main(String[] args) {
        open(new ArdoraCompleta2());
    }

    /**
     * Opens the applet the way the browser does, and returns its window.
     */
    static JFrame open(final Applet applet) {
        AppletViewer viewer = new AppletViewer(applet);
        applet.setStub(viewer);
        viewer.window.add(applet);
        viewer.window.pack();
        viewer.window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                System.exit(0);
            }
        });
        applet.init();
        applet.start();
        viewer.window.setVisible(true);
        return viewer.window;
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        try {
            return Path.of("").toAbsolutePath().toUri().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public URL getCodeBase() {
        return getDocumentBase();
    }

    public String getParameter(String name) {
        return null;
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        applet.setPreferredSize(new Dimension(width, height));
        window.pack();
    }

    public void showDocument(URL url) {
        System.out.println("showDocument " + url);
    }

    public void showDocument(URL url, String target) {
        System.out.println("showDocument " + url + " " + target);
    }

    public void showStatus(String status) {
        System.out.println(status);
    }

    public AudioClip getAudioClip(URL url) {
        return null;
    }

    public Image getImage(URL url) {
        return null;
    }

    public Applet getApplet(String name) {
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return null;
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return null;
    }
}
