/*
 * Drives the ArdoraCompleta2 applet through AppletViewer in a real Swing window, then checks its
 * play, clock, scoring and SCORM record from outside. Each test opens the applet with a Consumer
 * that runs right after CargaParametros, so it can override settings before play begins. Answers
 * are typed into the content pane's text fields, indexed by blank, on the event thread. The applet
 * animates on its own, so tests poll through waitFor: on fields, pixels of the off-screen image,
 * captured standard output where showDocument prints, or the properties record in a temporary
 * folder. setUp redirects output and sets lms.file before any open; tearDown undoes both.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plays the example exercise, src/main/resources/parametros.cfg, through the host stand-in. Each
 * test may change settings right after they are read, as another parametros.cfg would.
 */
public class ExercicioTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Receives everything printed; AppletViewer's showDocument writes "showDocument <url>
     * <target>" here, which waitForPage searches.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private String base;
    private PrintStream standardOut;
    private File lms;
    private JFrame window;
    private ArdoraCompleta2 applet;

    @Before
    public void setUp() throws Exception {
        // The working directory as a file URL string, built the same way AppletViewer builds its
        // document base, so an expected page is base plus its name.
        base = Path.of("").toAbsolutePath().toUri().toURL().toString();
        standardOut = System.out;
        // Autoflush makes each println reach the buffer at once, where the polling thread can see
        // it.
        System.setOut(new PrintStream(printed, true));
        lms = new File(folder.getRoot(), "lms.properties");
        // JSObject reads this property when it is constructed, so it must be set before the applet
        // opens.
        System.setProperty("lms.file", lms.getPath());
    }

    @After
    public void tearDown() throws Exception {
        // close does nothing when no applet was opened, so tearDown is safe after a test that
        // failed early.
        close();
        System.setOut(standardOut);
        System.clearProperty("lms.file");
    }

    private void open(final Consumer<ArdoraCompleta2> settings) {
        // The override calls super first, so every value a test sets replaces the one just read.
        applet = new ArdoraCompleta2() {
            public void CargaParametros() {
                super.CargaParametros();
                settings.accept(this);
            }
        };
        // open runs init and start before returning, which is why emptyPhraseIsSkipped can assert
        // right after it.
        window = AppletViewer.open(applet);
    }

    private void close() throws Exception {
        if (applet != null) {
            applet.animator = null;
            // invokeAndWait makes close return only after the window is gone, so a loop can open a
            // fresh applet against the same record.
            SwingUtilities.invokeAndWait(window::dispose);
        }
    }

    private JTextField field(int blank) {
        // A blank's index is also its component index on the content pane.
        return (JTextField) applet.getContentPane().getComponent(blank);
    }

    /** Waits until the phrase is drawn with the blank's field open. */
    private void waitForBlank(int blank) throws InterruptedException {
        // A solution slot still holding "XXX" means the phrase is not drawn yet.
        waitFor(() -> !"XXX".equals(applet.solucion[blank]) && field(blank).isVisible());
    }

    /** Types into the blank's field and presses Enter. */
    private void answer(int blank, String text) throws Exception {
        waitForBlank(blank);
        // Setting the text and posting Enter in one event-thread task means the listener sees this
        // text, and the applet's changes are visible to the next assertion.
        SwingUtilities.invokeAndWait(() -> {
            field(blank).setText(text);
            field(blank).postActionEvent();
        });
    }

    /**
     * Correct answers for both phrases in order; "can" and "cadelo" are both accepted for the
     * third blank.
     */
    private void playThrough() throws Exception {
        answer(0, "casa");
        answer(1, "porta");
        answer(0, "can");
        answer(1, "prado");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 15-second deadline, checked before each 20 ms sleep, fails the test with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private void waitForPage(String page, String target) throws InterruptedException {
        waitFor(() -> printed.toString().contains("showDocument " + base + page + " " + target));
    }

    private int pixel(int x, int y) {
        // Reads the applet's off-screen buffer, so colour checks don't depend on what is on
        // screen.
        return ((BufferedImage) applet.offImage).getRGB(x, y);
    }

    private void record(String status, String location, String score) throws Exception {
        Properties values = new Properties();
        values.setProperty("cmi.core.lesson_status", status);
        values.setProperty("cmi.core.lesson_location", location);
        values.setProperty("cmi.core.score.raw", score);
        // FileWriter replaces any earlier record, and writing it before open lets the applet's
        // first read find it.
        try (Writer out = new FileWriter(lms)) {
            values.store(out, null);
        }
    }

    /** Waits for the learner's record to hold the value; the applet may be writing it. */
    private void waitForRecord(String name, String value) throws InterruptedException {
        waitFor(() -> {
            Properties values = new Properties();
            try (Reader in = new FileReader(lms)) {
                values.load(in);
            } catch (IOException e) {
                // BooleanSupplier can't throw checked exceptions, so the IOException is wrapped.
                throw new UncheckedIOException(e);
            }
            // The file is reloaded on each poll because the applet may rewrite it between checks.
            return value.equals(values.getProperty(name));
        });
    }

    @Test
    public void startDrawsPhraseOneWithItsFieldsAndTheClock() throws Exception {
        open(a -> { });
        // Phrase one has two blanks, so the third field stays hidden.
        waitFor(() -> !field(2).isVisible());
        assertTrue(field(0).isVisible() && field(1).isVisible());
        assertEquals(700, applet.getWidth());
        assertEquals(350, applet.getHeight());
        assertTrue(field(1).getX() > field(0).getX());
        // The clock is taken as drawn once this point of the buffer turns to the button colour.
        waitFor(() -> pixel(applet.marxeD + 74, 85) == applet.colorBoton.getRGB());
    }

    @Test
    public void answerPlacesItsBlankAndAWrongOneCosts() throws Exception {
        open(a -> { });
        answer(1, "fiestra");
        assertEquals(0, applet.colocadas[1]);
        // A wrong answer costs 2 and leaves the blank open.
        assertEquals(-2, applet.puntuacionTotal, 0);
        int[] tempo = new int[2];
        SwingUtilities.invokeAndWait(() -> {
            tempo[0] = applet.tempo;
            field(0).setText(" casa ");
            field(0).postActionEvent();
            tempo[1] = applet.tempo;
        });
        assertEquals(1, applet.colocadas[0]);
        // Both clock reads sit in one event-thread task with the answer, so no tick falls between
        // them; a right answer adds 20.
        assertEquals(20, tempo[1] - tempo[0]);
        // The padded " casa " still counts: -2 + 10 = 8.
        assertEquals(8, applet.puntuacionTotal, 0);
        waitFor(() -> !field(0).isVisible());
        assertTrue(field(1).isVisible());
    }

    @Test
    public void variantIsAcceptedAndAnEmptyAnswerOrAFragmentRefused() throws Exception {
        open(a -> { });
        answer(0, "");
        answer(0, "viv");
        assertEquals(0, applet.colocadas[0]);
        answer(0, "vivenda");
        assertEquals(1, applet.colocadas[0]);
        // 10 for vivenda less 2 for each refused answer gives 6.
        assertEquals(6, applet.puntuacionTotal, 0);
    }

    @Test
    public void lastBlankLoadsTheNextPhraseThenSuccessOpensItsPageOnce() throws Exception {
        open(a -> { });
        answer(0, "casa");
        answer(1, "porta");
        assertEquals(1, applet.indiceFrase);
        answer(0, "cadelo");
        answer(1, "prado");
        assertEquals(2, applet.modoXogo);
        waitFor(() -> pixel(350, 127) == applet.colorBoton.getRGB());
        // tempoCalculado turns true only around opening the success page.
        assertFalse(applet.tempoCalculado);
        waitForPage("parabens.html", "_blank");
        assertTrue(applet.tempoCalculado);
        int frame = applet.frame;
        waitFor(() -> applet.frame > frame + 3);
        // After more than three further frames, parabens.html still appears only once in the
        // output.
        assertEquals(printed.toString().indexOf("parabens.html"), printed.toString().lastIndexOf("parabens.html"));
    }

    @Test
    public void successPageAtAnHttpsAddressOpensAsGiven() throws Exception {
        open(a -> a.urlFelicitacion = "https://example.org/fin.html");
        playThrough();
        waitFor(() -> printed.toString().contains("showDocument https://example.org/fin.html _blank"));
    }

    @Test
    public void emptyPhraseIsSkipped() throws Exception {
        open(a -> a.frase1 = "");
        // An empty first phrase is passed over, so play starts at index 1 with frase2.
        assertEquals(1, applet.indiceFrase);
        assertEquals(applet.frase2, applet.frase);
    }

    @Test
    public void focusedFieldShowsItsHelpText() throws Exception {
        open(a -> { });
        waitForBlank(1);
        SwingUtilities.invokeAndWait(() -> field(1).requestFocusInWindow());
        waitFor(() -> applet.Axuda.equals("Por ela se entra na casa"));
    }

    @Test
    public void clockRunsOutIntoTheTimeOutEnd() throws Exception {
        open(a -> {
            // A short clock and wait let the time-out happen within waitFor's deadline.
            a.tempo = 8;
            a.espera = 4;
        });
        waitForPage("tempo.html", "_blank");
        // Mode 19 is the end state that hides the fields.
        assertEquals(19, applet.modoXogo);
        assertFalse(field(0).isVisible());
    }

    @Test
    public void timeOutInModeOneRestartsTheClock() throws Exception {
        open(a -> {
            a.tempo = 8;
            a.espera = 4;
            a.modoTempo = 1;
        });
        waitForPage("tempo.html", "_blank");
        waitFor(() -> applet.modoXogo == 0);
        // Mode 1 returns to play with the clock refilled above 500.
        assertTrue(applet.tempo > 500);
    }

    @Test
    public void timeOutInModeTwoShowsTheSolutionAndStops() throws Exception {
        open(a -> {
            a.tempo = 8;
            a.espera = 4;
            a.modoTempo = 2;
        });
        waitForPage("tempo.html", "_blank");
        assertEquals(9, applet.modoXogo);
    }

    @Test
    public void attemptsCountInTheirPanelAndEndTheExerciseAtTheMaximum() throws Exception {
        open(a -> {
            a.ActScorm = true;
            a.rematarIntentos = 1;
            a.maxIntentos = 3;
            a.espera = 4;
        });
        answer(0, "casa");
        answer(1, "fiestra");
        assertEquals(2, applet.intentos);
        // This point turns to the attempts panel colour after the second attempt.
        waitFor(() -> pixel(690, 105) == new Color(204, 204, 255).getRGB());
        answer(1, "ventá");
        waitForPage("intentos.html", "_blank");
        assertEquals(19, applet.modoXogo);
        waitForRecord("cmi.core.lesson_status", "failed");
        waitForRecord("cmi.core.lesson_location", " ");
        // 10 for casa, less 2 for each of the two wrong answers, gives 6.
        waitForRecord("cmi.core.score.raw", "6.0");
    }

    @Test
    public void scormRecordsANewAttemptThenTheSuccess() throws Exception {
        open(a -> a.ActScorm = true);
        waitForRecord("cmi.core.lesson_status", "incomplete");
        waitForRecord("cmi.core.lesson_location", " ");
        // The key must exist with an empty value; an absent key would give null and never match.
        waitForRecord("cmi.core.exit", "");
        answer(0, "casa");
        // Each correct blank sends 10, so four give 40.
        waitForRecord("cmi.core.score.raw", "10.0");
        answer(1, "porta");
        answer(0, "can");
        answer(1, "prado");
        waitForPage("parabens.html", "_blank");
        waitForRecord("cmi.core.lesson_status", "completed");
        waitForRecord("cmi.core.score.raw", "40.0");
    }

    @Test
    public void scormSuccessSendsTheSetScoreWithSCORMBenPtos() throws Exception {
        open(a -> {
            a.ActScorm = true;
            a.benPtosScorm = false;
        });
        playThrough();
        waitForPage("parabens.html", "_blank");
        // With benPtosScorm false, success sends a score of 100 instead of the points earned.
        waitForRecord("cmi.core.score.raw", "100.0");
    }

    @Test
    public void scormTimeOutRecordsAFailureAtTimeWithScoreZero() throws Exception {
        open(a -> {
            a.ActScorm = true;
            a.malPtosScorm = false;
            // 15 leaves time to answer casa before the clock runs out; malPtosScorm false makes
            // the failure send 0.
            a.tempo = 15;
            a.espera = 4;
        });
        answer(0, "casa");
        waitForPage("tempo.html", "_blank");
        waitForRecord("cmi.core.lesson_status", "failed");
        waitForRecord("cmi.core.lesson_location", "time");
        waitForRecord("cmi.core.score.raw", "0.0");
    }

    @Test
    public void completedRecordWithFacerSiFeitaShowsTheSuccessWithItsScore() throws Exception {
        // A completed record with score 35, written before open, is what the applet resumes from.
        record("completed", " ", "35.0");
        open(a -> {
            a.ActScorm = true;
            a.facerSiFeitaScorm = false;
        });
        assertEquals(2, applet.modoXogo);
        waitForPage("parabens.html", "_blank");
        assertEquals(35, applet.puntuacionTotal, 0);
        waitForRecord("cmi.core.score.raw", "35.0");
    }

    @Test
    public void failedAtTimeWithFacerSiErroResumesIntoTheTimeOutEnd() throws Exception {
        record("failed", "time", "5.0");
        open(a -> {
            a.ActScorm = true;
            a.facerSiErroScorm = false;
        });
        waitForPage("tempo.html", "_blank");
        assertEquals(19, applet.modoXogo);
        assertEquals(5, applet.puntuacionTotal, 0);
    }

    @Test
    public void failedRecordElsewhereWithFacerSiErroShowsTheAttemptsEnd() throws Exception {
        record("failed", " ", "6.0");
        open(a -> {
            a.ActScorm = true;
            a.facerSiErroScorm = false;
        });
        // The attempts end is recognised by the selection colour at the same point used for
        // success.
        waitFor(() -> pixel(350, 127) == applet.colorSeleccion.getRGB());
        assertEquals(1, applet.modoXogo);
        assertFalse(field(0).isVisible());
        assertEquals(6, applet.puntuacionTotal, 0);
    }

    @Test
    public void finishedRecordsStartAgainFromZeroWithoutFacerSi() throws Exception {
        // Both finished statuses are checked against the same record file, closing the applet
        // between rounds.
        for (String status : new String[] {"completed", "failed"}) {
            record(status, "time", "35.0");
            open(a -> a.ActScorm = true);
            assertEquals(0, applet.modoXogo);
            assertEquals(0, applet.puntuacionTotal, 0);
            waitForRecord("cmi.core.score.raw", "0.0");
            close();
        }
    }
}
