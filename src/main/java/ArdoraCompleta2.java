/*
 * Runs a fill-in-the-gap exercise as a Swing applet. It reads up to three sentences from
 * parametros.cfg, where each $…$ span marks a gap, and lays ten text fields over the gaps. It
 * checks each entry when Enter is pressed and moves on to the next sentence once every gap is
 * filled. It can also report status and raw score to an LMS through SCORM calls evaluated in the
 * host page's JavaScript. init reads the configuration, resumes any SCORM state, builds the fields
 * and loads the first sentence. start launches a thread that calls repaint every delay ms, and
 * update redraws an offscreen image through paintFrame, which dispatches on modoXogo. The Enter
 * handler pinchaCombo and the painting code share colocadas, solucion, indiceFrase, tempo,
 * intentos and puntuacionTotal, and pintaFrase refills solucion from the current sentence on every
 * frame.
 */
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import netscape.javascript.JSObject;

/**
 * Ardora Component: completar texto e puntuar con Scorm.
 * Permite crear exercicios de completar texto con SCORM.
 */

public class ArdoraCompleta2 extends JApplet implements Runnable {

    // Scorm ---------------------------------------------------------------------------------------------
    boolean ActScorm = false;
    /**
     * Points added to puntuacionTotal for each accepted entry (SumaPun key).
     */
    double sumaScorm = 0;
    /**
     * Points taken from puntuacionTotal for each rejected entry (QuitaPun key).
     */
    double quitaScorm = 0;
    /**
     * Running raw score; paintFrame sends it to the LMS on every frame while ActScorm is true, but
     * only when it is above -1.
     */
    double puntuacionTotal = 0;
    /**
     * Cleared when the FacerSiFeita value is '1'; a lesson found already completed then reopens
     * straight on the success screen with its stored score instead of restarting at 0.
     */
    boolean facerSiFeitaScorm = true;
    /**
     * Cleared when the SCORMBen_ptos value is '1'; on success the score is then replaced by
     * benPuntuaScorm before it is sent.
     */
    boolean benPtosScorm = true;
    double benPuntuaScorm = 0;
    /**
     * Cleared when the FacerSiErro value is '1'; a lesson found failed then reopens on the
     * matching failure screen with its stored score.
     */
    boolean facerSiErroScorm = true;
    /**
     * Cleared when the SCORMMal_ptos value is '1'; enviaFallo then sends 0 as the failure score.
     */
    boolean malPtosScorm = true;
    /**
     * Argument text for the next doLMSGetValue/doLMSSetValue call, built as JavaScript source and
     * passed to eval.
     */
    String fun;
    /* ----------------------------------------------------------------------------------------------------- */

    String estado = "";
    /**
     * Static, so the size read by CargaParametros (PantaX/PantaY) is shared by every instance of
     * the class in the same class loader.
     */
    static int anchoPantalla = 700;
    static int altoPantalla = 350;
    int fondoR, fondoG, fondoB;
    int seleccionR, seleccionG, seleccionB;
    int botonR, botonG, botonB;
    int fonteR, fonteG, fonteB;
    Color colorFondo, colorSeleccion, colorBoton, colorFonte;
    /**
     * Each size is 10 plus twice a single configured digit, so digit 3 gives 16 pt.
     */
    int tamaFonteAct, tamaFonteMen, tamaFonteAxuda;
    String EtempoKO, EintentosMen, Merro1;
    /**
     * An empty URL makes lanzaURL open nothing for that outcome.
     */
    String urlFelicitacion = "", urlTempo = "", urlErro = "", urlIntentos = "";
    /**
     * Target frame for each outcome URL: 0 opens _blank, 1 _self, 2 _parent.
     */
    int destinoFelicitacion, destinoTempo, destinoErro, destinoIntentos;
    String Epalabras, Edefinicions, Eresumo,
            Etempo, Eintentos,
            Emensaxe, Eaceptar,
            Eacertos, Ecorrecto;
    /**
     * rematarIntentos set to 1 ends the game once intentos reaches maxIntentos; tempoInicial
     * restores the clock in modoXogo 4; bonificacion is the number of frames added to tempo per
     * accepted entry.
     */
    int rematarIntentos,
            tempoInicial,
            bonificacion;
    boolean porResumo = false;
    /**
     * Beyond the states listed, 4 and 5 are further time-out variants, and 9 and 19 are end states
     * that no branch of paintFrame handles, so nothing but the background is drawn.
     */
    int ModoSolucion,
            maxIntentos,
            modoXogo = 0; // 0-Xogo 1-Intentos 2-Acertos 3-Tempo
    /**
     * Taken when the object is built; paintFrame later replaces it, once, with the elapsed
     * milliseconds shown by pintaResumen.
     */
    double tempoInicio = System.currentTimeMillis();
    /**
     * Frame countdown for end messages; the end branches set it to espera and decrement it once
     * per frame.
     */
    int retardo = 3;
    /**
     * At the 100 ms frame delay set in init, 30 frames hold a message for about 3 seconds.
     */
    int espera = 30;
    /**
     * Right edge at which pintaFrase wraps words; init narrows it when a clock or attempts panel
     * needs space on the right.
     */
    int marxeD = 630;
    boolean pinto = true;

    // Modos de controlo ----------------------------------------------------------------------------------
    int MayusMin = 0;
    /**
     * Counted down one per frame while controloTempo is set, and also used as the arc angle in
     * degrees in pintaTempo. With the default of 360 and a 100 ms delay, the clock lasts about 36
     * seconds and starts as a full disc.
     */
    int tempo = 360;
    int modoIntentos = 0,
            intentos = 0;
    /**
     * Selects what a time-out does: 0 goes to modoXogo 3, 1 to 4 (message, then a fresh clock) and
     * 2 to 5 (message, then the solution).
     */
    int modoTempo = 0;
    boolean controloTempo = true,
            tempoCalculado = false;

    // Escritura ------------------------------------------------------------------------------------------
    int profundidade = 0,
            acertos = 0;
    /**
     * Slot n in pinchaCombo, solucion, colocadas, Variantes and Axudas corresponds to
     * Palabra(n+1).
     */
    private JTextField Palabra1, Palabra2, Palabra8, Palabra9, Palabra10, Palabra3, Palabra4, Palabra5, Palabra6, Palabra7; // Defino aqui o vector de palabras
    /**
     * Style for the sentence text, chosen by NegritaAct.
     */
    int negrita = Font.PLAIN;

    // Texto a depurar ------------------------------------------------------------------------------------
    int delay; // Velocidade da animacion
    int frame = 0; // Frame que me permite optimizar a animacion
    /**
     * Current sentence, 0 to 2; it picks frase1–frase3 and the row of Variantes and Axudas.
     */
    int indiceFrase = 0;
    Image offImage; // Imaxe dos gráficos
    Graphics offGraphics;
    Thread animator; // Sinal da thread
    String proba = "N", frase;
    /**
     * 1 once the gap in that slot has been answered correctly, otherwise 0.
     */
    int[] colocadas;
    /**
     * Row height in pixels; init resets it to tamaFonteAct + 12.
     */
    int altoFila = 45;
    int indiceAnimacion = 0;
    /**
     * Index of the field that had focus on the last frame; it starts at 200, outside the slot
     * range.
     */
    int escollido = 200;
    /**
     * Expected answer per gap; "XXX" marks a slot the current sentence does not use.
     */
    String[] solucion;
    String frase1, frase2, frase3; // frases e rango de valores
    /**
     * Both indexed [sentence][slot]. A Variantes entry holds the accepted answers joined as "a / b
     * / ", and an Axudas entry holds the help text shown while that slot's field has focus.
     */
    String[][] Variantes, Axudas;
    /**
     * chivata keeps the last trimmed entry; Axuda is rebuilt every frame from the focused field.
     */
    String chivata = "Nada", Axuda = "";
    Math m;
    Font font2;

    /**
     * Carga inicial, incluídos os parámetros.
     */
    public void init() {
        System.gc();
        System.runFinalization();

        setFocusable(true); // Obtén o foco

        // Ten slots to match the ten fields, all starting unanswered, unused ("XXX") and without
        // help text.
        colocadas = new int[10];
        solucion = new String[10];
        Variantes = new String[3][10];
        Axudas = new String[3][10];
        for (int i = 0; i < 10; i++) {
            colocadas[i] = 0;
            solucion[i] = "XXX";
            Axudas[0][i] = "";
            Axudas[1][i] = "";
            Axudas[2][i] = "";
        }

        // Cargo os parámetros
        CargaParametros();

        // Ancho da dereita da fraxe ---------------------------------------------------------------------
        if (controloTempo || (modoIntentos == 1)) {
            // Leaves 100 px for the clock or attempts panel; with anchoPantalla 700 the text wraps
            // before x 600, otherwise before x 690.
            marxeD = anchoPantalla - 100;
        } else {
            marxeD = anchoPantalla - 10;
        }

        /* ImportScorm ----------------------------------------------------------------------- */
        if (ActScorm) {
            // The host page must define doLMSSetValue and doLMSGetValue, because every SCORM
            // exchange is a JavaScript string evaluated in that window.
            JSObject win = JSObject.getWindow(this);

            // Clears cmi.core.exit before the stored lesson status is read.
            fun = "\"cmi.core.exit\", \"\"";
            win.eval("doLMSSetValue(" + fun + ")");

            // A completed lesson either reopens on the success screen with its stored score or is
            // restarted at score 0, depending on facerSiFeitaScorm.
            if (win.eval("doLMSGetValue(\"cmi.core.lesson_status\")").toString().equals("completed")) {
                if (!facerSiFeitaScorm) {
                    fun = "\"cmi.core.score.raw\"";
                    // Double.parseDouble throws NumberFormatException if the stored raw score is
                    // empty or not numeric.
                    puntuacionTotal = Double.parseDouble(win.eval("doLMSGetValue(" + fun + ")").toString());
                    modoXogo = 2;
                } else {
                    puntuacionTotal = 0;
                    fun = "\"cmi.core.score.raw\", 0";
                    win.eval("doLMSSetValue(" + fun + ")");
                }
            } else if (win.eval("doLMSGetValue(\"cmi.core.lesson_status\")").toString().equals("failed")) {
                // The location "time" is written by enviaFallo(true), so a failure caused by the
                // clock reopens on the time-out screen (modoXogo 3).
                if (win.eval("doLMSGetValue(\"cmi.core.lesson_location\")").toString().equals("time")) {
                    if (!facerSiErroScorm) {
                        fun = "\"cmi.core.score.raw\"";
                        puntuacionTotal = Double.parseDouble(win.eval("doLMSGetValue(" + fun + ")").toString());
                        modoXogo = 3;
                    } else {
                        puntuacionTotal = 0;
                        fun = "\"cmi.core.score.raw\", 0";
                        win.eval("doLMSSetValue(" + fun + ")");
                    }
                } else {
                    if (!facerSiErroScorm) {
                        fun = "\"cmi.core.score.raw\"";
                        puntuacionTotal = Double.parseDouble(win.eval("doLMSGetValue(" + fun + ")").toString());
                        // Any other failure reopens on the out-of-attempts screen (modoXogo 1),
                        // with intentos set to 999 and retardo to 0.
                        intentos = 999;
                        retardo = 0;
                        modoXogo = 1;
                    } else {
                        puntuacionTotal = 0;
                        fun = "\"cmi.core.score.raw\", 0";
                        win.eval("doLMSSetValue(" + fun + ")");
                    }
                }
            } else {
                // Any other status starts a fresh attempt: location blank, status incomplete,
                // score 0.
                fun = "\"cmi.core.lesson_location\", \" \"";
                win.eval("doLMSSetValue(" + fun + ")");
                fun = "\"cmi.core.lesson_status\", \"incomplete\"";
                win.eval("doLMSSetValue(" + fun + ")");

                puntuacionTotal = 0;
                fun = "\"cmi.core.score.raw\", 0";
                win.eval("doLMSSetValue(" + fun + ")");
            }
        }
        /* ImportScorm(fin) ------------------------------------------------------------------ */

        // Modifico o borde dos textfield
        UIManager.put("TextField.border", BorderFactory.createLineBorder(colorFonte));

        // frase holds the sentence pintaFrase lays out; cargaExercicio assigns it.
        frase = "";
        // Cargo a fonte das palabras
        Font miFont4 = new Font("Arial", Font.PLAIN, tamaFonteAct + 2);

        // For example, tamaAct digit 3 gives tamaFonteAct 16 and rows 28 px high.
        altoFila = tamaFonteAct + 12;

        // The fields are created after the TextField.border default is set, so they take the line
        // border in colorFonte.
        Palabra1 = new JTextField();
        Palabra2 = new JTextField();
        Palabra3 = new JTextField();
        Palabra4 = new JTextField();
        Palabra5 = new JTextField();
        Palabra6 = new JTextField();
        Palabra7 = new JTextField();
        Palabra8 = new JTextField();
        Palabra9 = new JTextField();
        Palabra10 = new JTextField();
        Palabra1.setBackground(colorFondo);
        Palabra2.setBackground(colorFondo);
        Palabra3.setBackground(colorFondo);
        Palabra4.setBackground(colorFondo);
        Palabra5.setBackground(colorFondo);
        Palabra6.setBackground(colorFondo);
        Palabra7.setBackground(colorFondo);
        Palabra8.setBackground(colorFondo);
        Palabra9.setBackground(colorFondo);
        Palabra10.setBackground(colorFondo);
        Palabra1.setForeground(colorSeleccion);
        Palabra2.setForeground(colorSeleccion);
        Palabra3.setForeground(colorSeleccion);
        Palabra4.setForeground(colorSeleccion);
        Palabra5.setForeground(colorSeleccion);
        Palabra6.setForeground(colorSeleccion);
        Palabra7.setForeground(colorSeleccion);
        Palabra8.setForeground(colorSeleccion);
        Palabra9.setForeground(colorSeleccion);
        Palabra10.setForeground(colorSeleccion);
        Palabra1.setFont(miFont4);
        Palabra2.setFont(miFont4);
        Palabra3.setFont(miFont4);
        Palabra4.setFont(miFont4);
        Palabra5.setFont(miFont4);
        Palabra6.setFont(miFont4);
        Palabra7.setFont(miFont4);
        Palabra8.setFont(miFont4);
        Palabra9.setFont(miFont4);
        Palabra10.setFont(miFont4);

        // The content pane gets a null layout below, so each field stays unsized until pintaFrase
        // calls setBounds on it.
        getContentPane().add(Palabra1);
        getContentPane().add(Palabra2);
        getContentPane().add(Palabra3);
        getContentPane().add(Palabra4);
        getContentPane().add(Palabra5);
        getContentPane().add(Palabra6);
        getContentPane().add(Palabra7);
        getContentPane().add(Palabra8);
        getContentPane().add(Palabra9);
        getContentPane().add(Palabra10);

        // A JTextField fires actionPerformed on Enter; each listener passes its own slot index to
        // pinchaCombo.
        Palabra1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pinchaCombo(e, 0);
            }
        });
        Palabra2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pinchaCombo(e, 1);
            }
        });
        Palabra3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pinchaCombo(e, 2);
            }
        });
        Palabra4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pinchaCombo(e, 3);
            }
        });
        Palabra5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pinchaCombo(e, 4);
            }
        });
        Palabra6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pinchaCombo(e, 5);
            }
        });
        Palabra7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pinchaCombo(e, 6);
            }
        });
        Palabra8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pinchaCombo(e, 7);
            }
        });
        Palabra9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pinchaCombo(e, 8);
            }
        });
        Palabra10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pinchaCombo(e, 9);
            }
        });

        // cargaExercicio needs the fields to exist because it clears them, and it needs
        // frase1–frase3 set by CargaParametros.
        cargaExercicio();

        // The offscreen image is created only after the resize, with the configured size, so
        // update can cover the whole applet.
        resize(anchoPantalla, altoPantalla);
        offImage = createImage(anchoPantalla, altoPantalla);


        /* SWING ------------------------------------------------ */
        ToolTipManager.sharedInstance().registerComponent(Palabra1); // Set up a component.
        // With no layout manager, pintaFrase positions each field by absolute bounds over its gap.
        getContentPane().setLayout(null);
        getContentPane().setBackground(colorFondo);

        // Frame period in milliseconds used by run.
        delay = 100;
        // Focus starts on the first field, so its help text is the first one paintFrame shows.
        Palabra1.requestFocus();
    }

    //---------------------------------------------------------------------------------
    public void CargaParametros() {
        // CargaParametros reads parametros.cfg line by line and sets every option field. Each key
        // is matched by a prefix that ends in a space, so "PanelIntentos " does not also match
        // "PanelIntentosRematar ". Values start at character index 26. After the loop, the four
        // colours are built from their RGB parts.
        BufferedReader Br;
        String cadena = "";

        try {
            // The resource is read relative to the class.
            InputStream in = ArdoraCompleta2.class.getResourceAsStream("parametros.cfg");
            // getResourceAsStream looks for parametros.cfg next to the class and returns null when
            // the file is absent.
            Br = new BufferedReader(new InputStreamReader(in));

            String linea;

            int p = 64;

            while ((linea = Br.readLine()) != null) {
                linea.trim();

                //----------------------textos----------------------

                if (linea.startsWith("Texto1B ")) {
                    cadena = "";
                    p = 26;
                    while (linea.charAt(p) != '@') {
                        cadena = cadena + linea.charAt(p);
                        p++;
                    }
                    frase1 = cadena.trim();
                }

                if (linea.startsWith("Texto2B ")) {
                    cadena = "";
                    p = 26;
                    while (linea.charAt(p) != '@') {
                        cadena = cadena + linea.charAt(p);
                        p++;
                    }
                    frase2 = cadena.trim();
                }

                if (linea.startsWith("Texto3B ")) {
                    cadena = "";
                    p = 26;
                    while (linea.charAt(p) != '@') {
                        cadena = cadena + linea.charAt(p);
                        p++;
                    }
                    frase3 = cadena.trim();
                }

                // The value holds three groups, each closed by '}', with items closed by '#':
                // first the main answers, then extra accepted answers, then help texts. For
                // example, "a#b#}x#}h1#h2#}" gives Variantes[0][0] "a / x / ", Variantes[0][1]
                // "b", Axudas[0][0] "h1" and Axudas[0][1] "h2".
                if (linea.startsWith("PanelFrases1 ")) {

                    int contador = 0;
                    p = 26;
                    cadena = "";
                    char cerrar = '}';
                    char separar = '#';

                    // The inner loop gathers one item up to '#'; the outer loop stops at '}'.
                    while ((linea.charAt(p) != cerrar)) {
                        while ((linea.charAt(p) != separar)) {
                            cadena = cadena + linea.charAt(p);
                            p++;
                        }
                        cadena.trim();
                        if (cadena != "") {
                            Variantes[0][contador] = cadena;
                            cadena = "";
                        }
                        // One count per item, so a group may hold at most ten items or the
                        // ten-slot arrays are overrun.
                        contador++;
                        p++;
                    }

                    // Steps past the '}' that closed the previous group.
                    p++;
                    contador = 0;
                    while (linea.charAt(p) != cerrar) {
                        while (linea.charAt(p) != separar) {
                            cadena = cadena + linea.charAt(p);
                            p++;
                        }
                        cadena.trim();
                        if (cadena != "") {
                            // The " / " separators let pinchaCombo split the entry back into
                            // single accepted answers.
                            Variantes[0][contador] = Variantes[0][contador] + " / " + cadena + " / ";
                            cadena = "";
                        }
                        contador++;
                        p++;
                    }

                    p++;
                    contador = 0;
                    while (linea.charAt(p) != cerrar) {
                        while (linea.charAt(p) != separar) {
                            cadena = cadena + linea.charAt(p);
                            p++;
                        }
                        cadena.trim();
                        if (cadena != "") {
                            // The third group fills the help texts for sentence 0.
                            Axudas[0][contador] = cadena;
                            cadena = "";
                        }
                        contador++;
                        p++;
                    }
                    p++;
                }

                // PanelFrases3 fills row 2 of Variantes and Axudas; its layout is the same as
                // PanelFrases1.
                if (linea.startsWith("PanelFrases3 ")) {

                    int contador = 0;
                    p = 26;
                    cadena = "";
                    char cerrar = '}';
                    char separar = '#';

                    while ((linea.charAt(p) != cerrar)) {
                        while ((linea.charAt(p) != separar)) {
                            cadena = cadena + linea.charAt(p);
                            p++;
                        }
                        cadena.trim();
                        if (cadena != "") {
                            Variantes[2][contador] = cadena;
                            cadena = "";
                        }
                        contador++;
                        p++;
                    }

                    p++;
                    contador = 0;
                    while (linea.charAt(p) != cerrar) {

                        while (linea.charAt(p) != separar) {
                            cadena = cadena + linea.charAt(p);
                            p++;
                        }
                        cadena.trim();
                        if (cadena != "") {
                            Variantes[2][contador] = Variantes[2][contador] + " / " + cadena + " / ";
                            cadena = "";
                        }
                        contador++;
                        p++;
                    }

                    p++;
                    contador = 0;
                    while (linea.charAt(p) != cerrar) {
                        while (linea.charAt(p) != separar) {
                            cadena = cadena + linea.charAt(p);
                            p++;
                        }
                        cadena.trim();
                        if (cadena != "") {
                            Axudas[2][contador] = cadena;
                            cadena = "";
                        }
                        contador++;
                        p++;
                    }
                    p++;
                }

                // PanelFrases2 fills row 1.
                if (linea.startsWith("PanelFrases2 ")) {
                    int contador = 0;
                    p = 26;
                    cadena = "";
                    char cerrar = '}';
                    char separar = '#';

                    while ((linea.charAt(p) != cerrar)) {
                        while ((linea.charAt(p) != separar)) {
                            cadena = cadena + linea.charAt(p);
                            p++;
                        }
                        cadena.trim();
                        if (cadena != "") {
                            Variantes[1][contador] = cadena;
                            cadena = "";
                        }
                        contador++;
                        p++;
                    }

                    p++;
                    contador = 0;
                    while (linea.charAt(p) != cerrar) {

                        while (linea.charAt(p) != separar) {
                            cadena = cadena + linea.charAt(p);
                            p++;
                        }
                        cadena.trim();
                        if (cadena != "") {
                            Variantes[1][contador] = Variantes[1][contador] + " / " + cadena + " / ";
                            cadena = "";
                        }
                        contador++;
                        p++;
                    }

                    p++;
                    contador = 0;
                    while (linea.charAt(p) != cerrar) {
                        while (linea.charAt(p) != separar) {
                            cadena = cadena + linea.charAt(p);
                            p++;
                        }
                        cadena.trim();
                        if (cadena != "") {
                            Axudas[1][contador] = cadena;
                            cadena = "";
                        }
                        contador++;
                        p++;
                    }
                    p++;
                }


                //Cores em RGB
                if (linea.startsWith("FondoR ")) {
                    // Numeric values exclude the line's last character, so the digits must run
                    // from index 26 to the second-to-last character.
                    fondoR = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }

                if (linea.startsWith("FondoG ")) {
                    fondoG = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }
                if (linea.startsWith("FondoB ")) {
                    fondoB = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }
                if (linea.startsWith("SeleccionR ")) {
                    seleccionR = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }
                if (linea.startsWith("SeleccionG ")) {
                    seleccionG = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }
                if (linea.startsWith("SeleccionB ")) {
                    seleccionB = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }
                if (linea.startsWith("BotonR ")) {
                    botonR = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }
                if (linea.startsWith("BotonG ")) {
                    botonG = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }
                if (linea.startsWith("BotonB ")) {
                    botonB = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }
                if (linea.startsWith("FonteR ")) {
                    fonteR = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }
                if (linea.startsWith("FonteG ")) {
                    fonteG = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }
                if (linea.startsWith("FonteB ")) {
                    fonteB = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }

                //---------------negrita---------------
                if (linea.startsWith("NegritaAct ")) {
                    // Only '0' or '1' at index 26 change the style; any other character keeps the
                    // previous value.
                    if (linea.charAt(26) == '0') {
                        negrita = Font.PLAIN;
                    }
                    if (linea.charAt(26) == '1') {
                        negrita = Font.BOLD;
                    }
                }

                //Outros parámetros
                if (linea.startsWith("tamaAct ")) {
                    // Only the single digit at index 26 is read, so sizes range from 10 to 28 pt
                    // in steps of 2.
                    tamaFonteAct = 10 + 2 * Integer.parseInt(linea.substring(26, 27));
                }
                if (linea.startsWith("tamaMensaxe ")) {
                    tamaFonteMen = 10 + 2 * Integer.parseInt(linea.substring(26, 27));
                }
                if (linea.startsWith("tamaAxuda ")) {
                    tamaFonteAxuda = 10 + 2 * Integer.parseInt(linea.substring(26, 27));
                }

                // Message and URL values also drop the line's last character.
                if (linea.startsWith("MensaxeFelicitacion ")) {
                    Ecorrecto = linea.substring(26, linea.length() - 1);
                }
                if (linea.startsWith("MensaxeTempo ")) {
                    EtempoKO = linea.substring(26, linea.length() - 1);
                }
                if (linea.startsWith("MensaxeIntentos ")) {
                    EintentosMen = linea.substring(26, linea.length() - 1);
                }
                if (linea.startsWith("MErro_1 ")) {
                    Merro1 = linea.substring(26, linea.length() - 1);
                }

                if (linea.startsWith("URLFelicitacion ")) {
                    urlFelicitacion = linea.substring(26, linea.length() - 1);
                }
                if (linea.startsWith("URLTempo ")) {
                    urlTempo = linea.substring(26, linea.length() - 1);
                }
                if (linea.startsWith("URLErro ")) {
                    urlErro = linea.substring(26, linea.length() - 1);
                }
                if (linea.startsWith("URLIntentos ")) {
                    urlIntentos = linea.substring(26, linea.length() - 1);
                }

                // Each target resets to 0 (_blank) and becomes 1 or 2 only for those digits.
                if (linea.startsWith("ComboFelicitacion ")) {
                    destinoFelicitacion = 0;
                    if (linea.charAt(26) == '1') {
                        destinoFelicitacion = 1;
                    }
                    if (linea.charAt(26) == '2') {
                        destinoFelicitacion = 2;
                    }
                }
                if (linea.startsWith("ComboTempo ")) {
                    destinoTempo = 0;
                    if (linea.charAt(26) == '1') {
                        destinoTempo = 1;
                    }
                    if (linea.charAt(26) == '2') {
                        destinoTempo = 2;
                    }
                }
                if (linea.startsWith("ComboErro ")) {
                    destinoErro = 0;
                    if (linea.charAt(26) == '1') {
                        destinoErro = 1;
                    }
                    if (linea.charAt(26) == '2') {
                        destinoErro = 2;
                    }
                }
                if (linea.startsWith("ComboIntentos ")) {
                    destinoIntentos = 0;
                    if (linea.charAt(26) == '1') {
                        destinoIntentos = 1;
                    }
                    if (linea.charAt(26) == '2') {
                        destinoIntentos = 2;
                    }
                }

                // SCORM reporting is on only when the value at index 26 is '1'.
                if (linea.startsWith("CheckScorm ")) {
                    ActScorm = false;
                    if (linea.charAt(26) == '1') {
                        ActScorm = true;
                    }
                }
                // A '1' turns the flag off; every other character leaves it on.
                if (linea.startsWith("FacerSiFeita ")) {
                    facerSiFeitaScorm = true;
                    if (linea.charAt(26) == '1') {
                        facerSiFeitaScorm = false;
                    }
                }
                if (linea.startsWith("SumaPun ")) {
                    sumaScorm = Double.parseDouble(linea.substring(26, linea.length() - 1));
                }
                if (linea.startsWith("QuitaPun ")) {
                    quitaScorm = Double.parseDouble(linea.substring(26, linea.length() - 1));
                }

                if (linea.startsWith("FacerSiErro ")) {
                    facerSiErroScorm = true;
                    if (linea.charAt(26) == '1') {
                        facerSiErroScorm = false;
                    }
                }
                if (linea.startsWith("SCORMBen_ptos ")) {
                    benPtosScorm = true;
                    if (linea.charAt(26) == '1') {
                        benPtosScorm = false;
                    }
                }
                if (linea.startsWith("SCORMB_puntuacion ")) {
                    benPuntuaScorm = Double.parseDouble(linea.substring(26, linea.length() - 1));
                }
                if (linea.startsWith("SCORMMal_ptos ")) {
                    malPtosScorm = true;
                    if (linea.charAt(26) == '1') {
                        malPtosScorm = false;
                    }
                }

                // Unlike the other text keys, Etempo and Resumo keep the whole rest of the line,
                // including its last character.
                if (linea.startsWith("Etempo ")) {
                    Etempo = linea.substring(26, linea.length());
                }

                if (linea.startsWith("Resumo ")) {
                    Eresumo = linea.substring(26, linea.length());
                }
                if (linea.startsWith("Eacertos ")) {
                    Eacertos = linea.substring(26, linea.length() - 1);
                }

                if (linea.startsWith("PanelIntentosRematar ")) {
                    if (linea.charAt(26) == '1') {
                        rematarIntentos = 1;
                    }
                    if (linea.charAt(26) == '0') {
                        rematarIntentos = 0;
                    }
                }

                // Sets both the live countdown and the value that modoXogo 4 restores.
                if (linea.startsWith("TempoInicial ")) {
                    tempo = Integer.parseInt(linea.substring(26, linea.length() - 1));
                    tempoInicial = tempo;
                }
                if (linea.startsWith("TempoBonificacion ")) {
                    bonificacion = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }

                // Turns the attempts panel on; marxeD then reserves room for it.
                if (linea.startsWith("PanelIntentos ")) {
                    if (linea.charAt(26) == '1') {
                        modoIntentos = 1;
                    }
                    if (linea.charAt(26) == '0') {
                        modoIntentos = 0;
                    }
                }

                if (linea.startsWith("PanelResumo ")) {
                    if (linea.charAt(26) == '1') {
                        porResumo = true;
                    }
                    if (linea.charAt(26) == '0') {
                        porResumo = false;
                    }
                }
                if (linea.startsWith("Eintentos ")) {
                    Eintentos = linea.substring(26, linea.length() - 1);
                }

                // Time-out behaviour: the digit at index 26 becomes modoTempo 0, 1 or 2.
                if (linea.startsWith("PanelOpcionTempo ")) {
                    if (linea.charAt(26) == '0') {
                        modoTempo = 0;
                    }
                    if (linea.charAt(26) == '1') {
                        modoTempo = 1;
                    }
                    if (linea.charAt(26) == '2') {
                        modoTempo = 2;
                    }
                }
                if (linea.startsWith("Completa1Metodo ")) {
                    if (linea.charAt(26) == '0') {
                        ModoSolucion = 0;
                    }
                    if (linea.charAt(26) == '1') {
                        ModoSolucion = 1;
                    }
                }
                // Turns the clock on or off; with it off, tempo never counts down.
                if (linea.startsWith("PanelTempo ")) {
                    if (linea.charAt(26) == '1') {
                        controloTempo = true;
                    }
                    if (linea.charAt(26) == '0') {
                        controloTempo = false;
                    }
                }
                if (linea.startsWith("maxIntentos ")) {
                    maxIntentos = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }

                // Writes the static screen size that init then uses to resize the applet.
                if (linea.startsWith("PantaX ")) {
                    anchoPantalla = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }
                if (linea.startsWith("PantaY ")) {
                    altoPantalla = Integer.parseInt(linea.substring(26, linea.length() - 1));
                }
            } // del while(eof)
            Br.close();
        } // del try
        catch (IOException e) {
            // Only I/O errors are caught; the colours below are still built from whatever values
            // were read before the error.
            System.out.print(e + "Erro en carga de parámetros");
        }
        // Any colour component without a key stays 0, so a colour with no keys at all is black.
        colorFondo = new Color(fondoR, fondoG, fondoB);
        colorSeleccion = new Color(seleccionR, seleccionG, seleccionB);
        colorBoton = new Color(botonR, botonG, botonB);
        colorFonte = new Color(fonteR, fonteG, fonteB);

    }// del procedure carga parametros

    //---------------------------------------------------------------------------------
    // --Controlo o espazo colocado no textfield
    public void pinchaCombo(ActionEvent e, int n) {

        // pinchaCombo checks the entry in slot n against the expected answer and then against the
        // accepted variants, and updates clock bonus, score and attempts. When every used slot is
        // answered, it moves to the next sentence or to the success state.
        String CadenaAux = " ";
        int punto = 0;

        if (e.getSource() instanceof JTextField) {
            // Leading and trailing spaces are ignored; the comparison below is case-sensitive.
            CadenaAux = ((JTextField) e.getSource()).getText().trim();

            chivata = CadenaAux;
            // Every Enter counts as an attempt, whether the entry is right or wrong.
            intentos++;
            if (CadenaAux.equals(solucion[n])) {
                colocadas[n] = 1;
                tempo += bonificacion;
                puntuacionTotal += sumaScorm;
            } else if (Arrays.asList(Variantes[indiceFrase][n].split("\\s*/\\s*")).contains(CadenaAux)) {
                colocadas[n] = 1;
                tempo += bonificacion;
                puntuacionTotal += sumaScorm;
            } else {
                // A wrong entry leaves the slot open and only lowers the score.
                puntuacionTotal -= quitaScorm;
            }

            // punto stays 1 only if every slot holding an answer (not "XXX") has been marked
            // answered.
            punto = 1;

            if (solucion[0] != "XXX") {
                if (colocadas[0] == 0) {
                    punto = 0;
                }
            }
            if (solucion[1] != "XXX") {
                if (colocadas[1] == 0) {
                    punto = 0;
                }
            }
            if (solucion[2] != "XXX") {
                if (colocadas[2] == 0) {
                    punto = 0;
                }
            }
            if (solucion[3] != "XXX") {
                if (colocadas[3] == 0) {
                    punto = 0;
                }
            }
            if (solucion[4] != "XXX") {
                if (colocadas[4] == 0) {
                    punto = 0;
                }
            }
            if (solucion[5] != "XXX") {
                if (colocadas[5] == 0) {
                    punto = 0;
                }
            }
            if (solucion[6] != "XXX") {
                if (colocadas[6] == 0) {
                    punto = 0;
                }
            }
            if (solucion[7] != "XXX") {
                if (colocadas[7] == 0) {
                    punto = 0;
                }
            }
            if (solucion[8] != "XXX") {
                if (colocadas[8] == 0) {
                    punto = 0;
                }
            }
            if (solucion[9] != "XXX") {
                if (colocadas[9] == 0) {
                    punto = 0;
                }
            }

            // All slots go back to unused; the next pintaFrase refills solucion from the newly
            // loaded sentence.
            if (punto == 1) {
                //Cargo outra frase
                for (int p = 0; p < 10; p++) {
                    colocadas[p] = 0;
                    solucion[p] = "XXX";
                }
                if (indiceFrase == 0) {
                    indiceFrase = 1;
                } else if (indiceFrase == 1) {
                    indiceFrase = 2;
                } else {
                    // After the third sentence, the success state starts with a full message
                    // countdown.
                    retardo = espera;
                    modoXogo = 2;
                }
                // Clears the fields and selects the sentence for the new indiceFrase, skipping
                // empty ones.
                cargaExercicio();
            }
        }
        pinto = true; // Pinto a pantalla
    }

    //----------------------------------------------------------------------
    public void stop() {
        // Nulling animator ends run's loop at its next check; the fields are hidden while the
        // applet is stopped.
        animator = null;
        Palabra1.setVisible(false);
        Palabra2.setVisible(false);
        Palabra3.setVisible(false);
        Palabra4.setVisible(false);
        Palabra5.setVisible(false);
        Palabra6.setVisible(false);
        Palabra7.setVisible(false);
        Palabra8.setVisible(false);
        Palabra9.setVisible(false);
        Palabra10.setVisible(false);
    }

    /**
     * Each start creates a new animation thread; run keeps looping only while it is the thread
     * stored in animator.
     */
    public void start() {
        animator = new Thread(this, "ArdoraCompleta2");
        animator.start();
    }

    //---------------------------------------------------------------------
    // Bucle da animación

    public void run() {
        // tm is the scheduled time of the next frame rather than the time the last frame ended.
        long tm = System.currentTimeMillis();
        // The loop ends as soon as animator no longer refers to this thread. stop() and the end
        // states in paintFrame set it to null, and a later start() replaces it.
        while (Thread.currentThread() == animator) {
            repaint();
            try {
                // Fixed-rate timing: with tm at 1000 and delay 100 the target is 1100, so a frame
                // finishing at 1040 sleeps 60 ms, and one finishing at 1130 sleeps 0 and runs the
                // next frame at once.
                tm += delay;
                Thread.sleep(Math.max(0, tm - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                break;
            }
            frame++;
        }
    }

    public void update(Graphics g) {
        // Each frame redraws the whole picture into offImage; the fields are drawn into it by
        // pintaFrase, because this update covers the entire area.
        offGraphics = offImage.getGraphics();

        // Limpo a pantalla
        offGraphics.setColor(colorFondo);
        offGraphics.fillRect(0, 0, anchoPantalla, altoPantalla);

        //Pinto todo sobre a pantalla de trabajo
        paintFrame(offGraphics);
        // The finished buffer is copied in one step, so a partly drawn frame never reaches the
        // screen.
        g.drawImage(offImage, 0, 0, null);
        offGraphics.dispose();
    }

    //---------------------------------------------------------------------
    // Pinta a pantalla de inicio

    public void paint(Graphics g) {
        // Routes system repaints through the same offscreen path as the animation frames.
        update(g);

    }

    /**
     * Runs once per frame through update(). It takes the help text from the focused field, pushes
     * the score, and then draws according to modoXogo: 0 playing, 1 attempts spent, 2 success, and
     * 3, 4, 5 for the time-out variants.
     */
    public void paintFrame(Graphics g) {
        Axuda = "";

        g.setColor(new Color(0, 0, 0));

        // Axuda entre frases -------------------------------------------------------------
        if (Palabra1.hasFocus()) {
            // Only the field that has focus sets the help text; with none focused, Axuda stays
            // empty and pintaFrase draws no help box.
            Axuda = Axudas[indiceFrase][0];
            escollido = 0;
        }
        if (Palabra2.hasFocus()) {
            Axuda = Axudas[indiceFrase][1];
            escollido = 1;
        }
        if (Palabra3.hasFocus()) {
            Axuda = Axudas[indiceFrase][2];
            escollido = 2;
        }
        if (Palabra4.hasFocus()) {
            Axuda = Axudas[indiceFrase][3];
            escollido = 3;
        }
        if (Palabra5.hasFocus()) {
            Axuda = Axudas[indiceFrase][4];
            escollido = 4;
        }
        if (Palabra6.hasFocus()) {
            Axuda = Axudas[indiceFrase][5];
            escollido = 5;
        }
        if (Palabra7.hasFocus()) {
            Axuda = Axudas[indiceFrase][6];
            escollido = 6;
        }
        if (Palabra8.hasFocus()) {
            Axuda = Axudas[indiceFrase][7];
            escollido = 7;
        }
        if (Palabra9.hasFocus()) {
            Axuda = Axudas[indiceFrase][8];
            escollido = 8;
        }
        if (Palabra10.hasFocus()) {
            Axuda = Axudas[indiceFrase][9];
            escollido = 9;
        }
        // ---------------------------------------------------------------------------

        /* ImportScorm --------------------------------------------------------------------- */
        if (ActScorm) {
            // The current score is pushed on every frame while reporting is on, not just when it
            // changes.
            JSObject win = JSObject.getWindow(this);
            if (puntuacionTotal > -1) {
                fun = "\"cmi.core.score.raw\"," + String.valueOf(puntuacionTotal);
                win.eval("doLMSSetValue(" + fun + ")");
            }
        }
        /* ImportScorm(fin) ---------------------------------------------------------------- */

        if (modoXogo == 0) {
            pintaFrase(g);
            if (controloTempo) {
                // One frame is one unit of time, so the clock's speed depends on delay.
                tempo--;
                pintaTempo(g);
                // modoTempo selects the end state, and each choice starts a full message
                // countdown.
                if (tempo == 0) {
                    if (modoTempo == 0) {
                        retardo = espera;
                        modoXogo = 3;
                    }
                    if (modoTempo == 1) {
                        retardo = espera;
                        modoXogo = 4;
                    }
                    if (modoTempo == 2) {
                        retardo = espera;
                        modoXogo = 5;
                    }
                }
            }
            if (modoIntentos == 1) {
                pintaIntentos(g);
                // Attempts end the game only when rematarIntentos is 1; otherwise the panel just
                // shows the count.
                if ((rematarIntentos == 1) && (intentos >= maxIntentos)) {
                    retardo = espera;
                    modoXogo = 1;
                }
            }
        } else // Se o modo xogo o diferente de 0 (vs.resultados)
        if (modoXogo == 2) {

            /* ImportScorm ------------------------------------------------------- */
            if (ActScorm) {
                JSObject win = JSObject.getWindow(this);
                // With benPtosScorm cleared, the fixed success score replaces the accumulated one.
                if (!benPtosScorm) {
                    puntuacionTotal = benPuntuaScorm;
                }
                fun = "\"cmi.core.lesson_status\", \"completed\"";
                win.eval("doLMSSetValue(" + fun + ")");
                if (puntuacionTotal > -1) {
                    fun = "\"cmi.core.score.raw\"," + String.valueOf(puntuacionTotal);
                    win.eval("doLMSSetValue(" + fun + ")");
                }
                // Clearing ActScorm means the completion is sent only once and stops the per-frame
                // score pushes.
                ActScorm = false;
            }
            /* ImportScorm(fin) -------------------------------------------------- */

            pintaSolucion(g);
            // The fields are hidden so they do not cover the solution drawn beneath.
            escondePalabras();
            // With espera 30, frames 30 to 15 show only the solution, frames 14 to 1 add the
            // message, and from 0 on the else branch runs on every frame. An empty message goes
            // straight to the else branch.
            if ((Ecorrecto.length() > 0) && (retardo > 0)) {
                if (retardo < (espera / 2)) {
                    pintaMensaxe(offGraphics, Ecorrecto, colorBoton);
                }
                retardo--;
            } else {
                if (Ecorrecto.length() > 0) {
                    pintaMensaxe(offGraphics, Ecorrecto, colorBoton);
                }
                if (porResumo) {
                    // tempoCalculado ensures the start timestamp is turned into elapsed
                    // milliseconds only once, although this branch runs on every later frame.
                    if (!tempoCalculado) {
                        tempoCalculado = true;
                        tempoInicio = System.currentTimeMillis() - tempoInicio;
                    }
                    // pintaResumen clears the screen, so the summary replaces the solution and
                    // message.
                    pintaResumen(g);
                }
                lanzaURL(urlFelicitacion, destinoFelicitacion);
                // Clearing the URL makes it open only once, since this state keeps repainting and
                // never stops the thread.
                urlFelicitacion = "";
            }
        } else if (modoXogo == 1) // Esgotáronse os intentos
        {
            // enviaFallo(false) reports the failure without marking it as a time-out.
            enviaFallo(false); // ImportScorm
            escondePalabras();
            if (EintentosMen.length() > 0) {
                pintaMensaxe(offGraphics, EintentosMen, colorSeleccion);
                retardo--;
            } else {
                retardo = 0;
            }
            // With an empty message, retardo is set to 0 at once, so the URL opens on the first
            // frame of this state.
            if (retardo == 0) {
                lanzaURL(urlIntentos, destinoIntentos);
                // State 19 matches no branch, and nulling animator ends the animation loop.
                modoXogo = 19;
                animator = null;
            }
        } else if (modoXogo == 3) // Encheuse o tempo
        {
            enviaFallo(true); // ImportScorm
            escondePalabras();
            if (EtempoKO.length() > 0) {
                pintaMensaxe(offGraphics, EtempoKO, colorSeleccion);
                retardo--;
            } else {
                retardo = 0;
            }
            if (retardo == 0) {
                lanzaURL(urlTempo, destinoTempo);
                modoXogo = 19;
                animator = null;
            }
        } else if (modoXogo == 4) // Encheuse o tempo
        {
            // This time-out variant sends nothing to the LMS and does not hide the fields; once
            // its message ends it opens the URL, refills the clock and play resumes.
            if (EtempoKO.length() > 0) {
                pintaMensaxe(offGraphics, EtempoKO, colorSeleccion);
                retardo--;
            } else {
                retardo = 0;
            }
            if (retardo == 0) {
                lanzaURL(urlTempo, destinoTempo);
                modoXogo = 0;
                tempo = tempoInicial;
            }
        } else // Encheuse o tempo
        if (modoXogo == 5) {

            enviaFallo(true); // ImportScorm

            // Frames above espera / 2 show the message, and the remaining frames show the
            // solution. With an empty message, retardo drops to 0, so the solution and the URL
            // come on the next frame.
            if (retardo > espera / 2) {
                if (EtempoKO.length() > 0) {
                    pintaMensaxe(offGraphics, EtempoKO, colorSeleccion);
                    retardo--;
                } else {
                    retardo = 0;
                }
            } else {
                if (retardo > 0) {
                    retardo--;
                }
                pintaSolucion(g);
                escondePalabras();

                if (retardo == 0) {
                    lanzaURL(urlTempo, destinoTempo);
                    // State 9 matches no branch, so after the URL opens only the background is
                    // drawn and the loop stops.
                    modoXogo = 9;
                    animator = null;
                }
            }
        }
    }

    /**
     * Reports a failed attempt to the LMS once: status failed, the score (0 when malPtosScorm is
     * false) and, for a time-out, lesson_location "time", which init reads on resume.
     */
    void enviaFallo(boolean porTempo) {
        if (ActScorm) {
            JSObject win = JSObject.getWindow(this);
            if (!malPtosScorm) {
                puntuacionTotal = 0;
            }
            fun = "\"cmi.core.lesson_status\", \"failed\"";
            win.eval("doLMSSetValue(" + fun + ")");
            if (puntuacionTotal > -1) {
                fun = "\"cmi.core.score.raw\"," + String.valueOf(puntuacionTotal);
                win.eval("doLMSSetValue(" + fun + ")");
            }
            if (porTempo) {
                fun = "\"cmi.core.lesson_location\", \"time\"";
                win.eval("doLMSSetValue(" + fun + ")");
            }
            // Because ActScorm is cleared, later calls from the other failure branches and the
            // per-frame pushes in paintFrame send nothing.
            ActScorm = false;
        }
    }

    //----------------------------------------------------------------------
    // Pinta o número de intentos
    public void pintaIntentos(Graphics g) {
        // The panel uses fixed coordinates starting at x 630 whatever anchoPantalla is; this local
        // profundidade hides the field of the same name.
        int profundidade;

        Font fuente1 = new Font("Arial", Font.PLAIN, 10);
        Font fuente2 = new Font("Arial", Font.PLAIN, 30);

        profundidade = 100;
        g.setColor(new Color(204, 204, 255));
        g.fill3DRect(630, profundidade, 68, 60, true);
        g.setColor(Color.white);
        g.drawLine(632, profundidade + 13, 695, profundidade + 13);
        g.fill3DRect(632, profundidade + 15, 64, 40, true);

        g.setColor(new Color(0, 0, 0));
        g.setFont(fuente1);
        g.drawString(Eintentos, 632, profundidade + 11);

        g.setFont(fuente2);
        // The count is drawn in 30 pt inside the white box below the label.
        g.drawString(String.valueOf(intentos), 640, profundidade + 50);
    }

    //-----------------------------------------------------------------------
    public void cargaExercicio() {

        //Limpo os espazos dos textfield
        Palabra1.setText("");
        // cargaExercicio empties the fields and answered marks, then sets frase to the first
        // non-empty sentence from indiceFrase on, moving indiceFrase forward past empty ones. If
        // no sentence remains, it switches to the success state.
        Palabra2.setText("");
        Palabra3.setText("");
        Palabra4.setText("");
        Palabra5.setText("");
        Palabra6.setText("");
        Palabra7.setText("");
        Palabra8.setText("");
        Palabra9.setText("");
        Palabra10.setText("");

        //Desactivo as solucions colocadas
        for (int y = 0; y < 10; y++) {
            // Expected answers are not set here; pintaFrase fills solucion from frase on the next
            // frame.
            colocadas[y] = 0;
        }
        // The three checks cascade: skipping sentence 0 sets indiceFrase to 1, which the next
        // check then handles in the same call.
        if (indiceFrase == 0) {
            if (frase1.trim() != "") {
                frase = frase1;
            } else {
                indiceFrase = 1;
            }
        }
        if (indiceFrase == 1) {
            if (frase2.trim() != "") {
                frase = frase2;
            } else {
                indiceFrase = 2;
            }
        }
        if (indiceFrase == 2) {
            if (frase3.trim() != "") {
                frase = frase3;
            } else {
                // With the third sentence empty, the exercise counts as finished.
                retardo = espera;
                modoXogo = 2;
            }
        }

        // Focus goes back to the first field, so its help text shows for the new sentence.
        if (!Palabra1.hasFocus()) {
            if (Palabra1.isRequestFocusEnabled()) {
                Palabra1.setRequestFocusEnabled(true);
            }
            Palabra1.requestFocus();	//Obtén o foco
        }

    }

    //-----------------------------------------------------------------------
    // pinta solución

    public void pintaSolucion(Graphics g) {
        // pintaSolucion draws a framed page listing all three sentences with their gap answers
        // filled in, highlighted in colorSeleccion. It uses a fixed 14 pt font and 16 px rows,
        // independent of the play layout.
        int altoFila = 16;
        int fila;
        int columna = 0;
        String frase;
        String palabra;
        int tamFrase = 0;
        int caracter = 0;
        int pAux = 0;
        Font miFont4 = new Font("Arial", Font.PLAIN, 14);
        Font fuentex = new Font("Arial", Font.PLAIN, 30);

        //Borde da parte escura
        g.setFont(fuentex);
        g.setColor(colorBoton);
        // Two nested rectangles make a 5 px border in colorBoton around the page.
        g.fillRect(10, 10, anchoPantalla - 20, altoPantalla - 20);
        g.setColor(colorFondo);
        g.fillRect(15, 15, anchoPantalla - 30, altoPantalla - 30);
        g.setColor(colorFonte);
        g.drawRect(10, 10, anchoPantalla - 20, altoPantalla - 20);
        g.drawRect(15, 15, anchoPantalla - 30, altoPantalla - 30);

        g.setFont(miFont4);
        fila = 1;
        frase = "";
        palabra = "";
        // Each sentence moves down one row before it starts, and one more after it ends, so a
        // blank row separates sentences. The first baseline is at y 32.
        for (int h = 0; h < 3; h++) {
            frase = "";
            if (h == 0) {
                frase = frase1;
                fila++;
            }
            if (h == 1) {
                frase = frase2;
                fila++;
            }
            if (h == 2) {
                frase = frase3;
                fila++;
            }

            columna = 20;
            pAux = 0;
            char dolar = '$';
            char espacio = ' ';
            frase.trim();
            tamFrase = frase.length();

            caracter = 0;
            // Tokens are either a $…$ gap, which may contain spaces, or a run of characters up to
            // the next space.
            while (caracter < tamFrase) {
                palabra = "";
                if (frase.charAt(caracter) == dolar) //Atopei un $
                {
                    palabra = palabra + dolar;

                    pAux = caracter + 1;
                    // A gap must be closed by a second '$'; otherwise charAt runs past the end and
                    // throws.
                    while (frase.charAt(pAux) != dolar) {
                        palabra = palabra + frase.charAt(pAux);
                        pAux++;
                    }
                    // The index moves past the closing '$', and the increment at the end of the
                    // loop then skips the character after it, normally a space.
                    caracter = pAux + 1;

                } else {
                    while ((caracter < tamFrase) && (frase.charAt(caracter) != espacio)) {
                        palabra = palabra + frase.charAt(caracter);
                        caracter++;
                    }
                }

                palabra.trim();
                // A "~" token forces a line break and draws nothing.
                if (palabra.equals("~")) {
                    palabra = "";
                    columna = 20;
                    fila++;
                }

                // A token that would cross anchoPantalla - 30 starts a new row at x 20.
                if ((g.getFontMetrics().stringWidth(palabra)) + columna > anchoPantalla - 30) {
                    columna = 20;
                    fila++;
                }

                if (palabra.length() > 0) // Evita palabras baleiras, p.ex. con dous espazos contiguos
                {
                    // Gap text is drawn without its leading '$' in colorSeleccion; the colour is
                    // then set back for the plain words.
                    if (palabra.charAt(0) != dolar) {
                        g.drawString(palabra, columna, fila * altoFila);
                    } else {
                        g.setColor(colorSeleccion);
                        g.drawString(palabra.substring(1, palabra.length()), columna, fila * altoFila);
                        g.setColor(colorFonte);
                    }
                    // The advance includes the width of the '$' that was not drawn, leaving a
                    // slightly wider space after gaps.
                    columna = columna + g.getFontMetrics().stringWidth(palabra) + g.getFontMetrics().stringWidth(" ");
                }
                caracter++;
            }
            fila++;
        }
    } // fin do pinta solución

    // FIM SOLUCION ------------------------------------------------------------

    // --Pinta a frase e fai os textos escribibles no seu lugar

    public void pintaFrase(Graphics g) {
        // pintaFrase draws the current sentence. For each gap it either writes the answer already
        // given or sets the bounds of that slot's field, and it stores the gap's answer in
        // solucion each time. It then makes exactly the fields of used, unanswered slots visible.
        int columna = 0;
        int fila = 1;
        // Rows are altoFila high, and baselines fall at fila * tamFila.
        int tamFila = altoFila; // -- Separación de liñas --------------------------------------------
        int oco = 0,
                pAux = 0;
        int caracter;
        char dolar = '$';
        String palabra = "";
        String frase;
        int tamFrase = 0;
        String CadeAxuda;
        // Plain words use the configured weight; the larger miFont4 is used only to measure gap
        // widths for the fields.
        Font miFont = new Font("Arial", negrita, tamaFonteAct);
        Font miFont4 = new Font("Arial", Font.PLAIN, tamaFonteAct + 4);
        // ---------------------------------------------------------------------------

        paintComponents(offGraphics);

        // The fields are drawn into the buffer first, so this help box paints over any field that
        // reaches y 260.
        CadeAxuda = Axuda.trim();
        if (CadeAxuda != "") {
            g.setFont(new Font("Arial", Font.PLAIN, tamaFonteAxuda));
            g.setColor(colorBoton);
            // The box sits at fixed y 260 with a 2 px offset shadow in colorBoton.
            g.fill3DRect(2, 262, anchoPantalla - 5, 35, true);
            g.setColor(colorFondo);
            g.fill3DRect(0, 260, anchoPantalla - 5, 35, true);
            g.setColor(colorFonte);
            g.draw3DRect(0, 260, anchoPantalla - 5, 35, true);

            g.drawString(Axuda, 10, 290);
        }

        g.setFont(miFont);
        g.setColor(colorFonte);

        columna = 0;
        dolar = '$';
        fila = 1; // Fila actual
        oco = 0;
        palabra = "";
        // This local hides the field of the same name; it is the sentence chosen by
        // cargaExercicio.
        frase = this.frase;
        char espacio = ' ';
        frase.trim();
        tamFrase = frase.length();

        caracter = 0;
        while (caracter < tamFrase) {
            palabra = "";
            if (frase.charAt(caracter) == dolar) //Atopei un $
            {
                palabra = palabra + dolar;

                pAux = caracter + 1;
                while (frase.charAt(pAux) != dolar) {
                    palabra = palabra + frase.charAt(pAux);
                    pAux++;
                }
                caracter = pAux + 1;
            } else {
                while ((caracter < tamFrase) && (frase.charAt(caracter) != espacio)) {
                    palabra = palabra + frase.charAt(caracter);
                    caracter++;
                }
            }

            palabra.trim();
            if (palabra.equals("~")) {
                palabra = "";
                columna = 0;
                fila++;
            }

            // Wrapping is at marxeD - 5, so the clock or attempts panel on the right stays clear.
            if ((g.getFontMetrics().stringWidth(palabra)) + columna > marxeD - 5) {
                columna = 0;
                fila++;
            }

            if (palabra.length() > 0) {
                if (palabra.charAt(0) != dolar) {
                    g.drawString(palabra, columna, fila * tamFila);
                    columna = columna + g.getFontMetrics().stringWidth(palabra) + g.getFontMetrics().stringWidth(" ");
                } else {
                    // The answer is taken from the sentence on every frame, which is how a newly
                    // loaded sentence gets its answers, and slot numbers follow the order of the
                    // gaps.
                    solucion[oco] = palabra.substring(1, palabra.length());
                    // An answered gap is drawn as text in colorSeleccion instead of its field.
                    if (colocadas[oco] == 1) {
                        g.setColor(colorSeleccion);
                        g.drawString(solucion[oco], columna, fila * tamFila);
                        g.setColor(colorFonte);
                        columna = columna + g.getFontMetrics().stringWidth(palabra) + g.getFontMetrics().stringWidth(" ");
                    } else {
                        // miFont4 is set before measuring, so each field is as wide as its answer
                        // in a font 4 pt larger than the sentence text.
                        g.setFont(miFont4);
                        if (oco == 0) {
                            if (solucion[0] != "XXX") {
                                // The field sits inside its row. For example, altoFila 28 and
                                // fila 2 give y 38 and height 18, while plain text on that row has
                                // its baseline at 56. The width is the answer's width in miFont4.
                                Palabra1.setBounds(columna, fila * tamFila - tamFila + 10, g.getFontMetrics().stringWidth(solucion[0]), tamFila - 10);
                                columna = columna + g.getFontMetrics().stringWidth(solucion[0]) + g.getFontMetrics().stringWidth(" ");
                            }
                        }
                        if (oco == 1) {
                            if (solucion[1] != "XXX") {
                                // The other slots follow the same rule as the first: the field
                                // width is the answer's width, the height is tamFila - 10, and the
                                // field sits 10 px below the row's top.
                                Palabra2.setBounds(columna, fila * tamFila - tamFila + 10, g.getFontMetrics().stringWidth(solucion[1]), tamFila - 10);
                                columna = columna + g.getFontMetrics().stringWidth(solucion[1]) + g.getFontMetrics().stringWidth(" ");
                            }
                        }
                        if (oco == 2) {
                            if (solucion[2] != "XXX") {
                                Palabra3.setBounds(columna, fila * tamFila - tamFila + 10, g.getFontMetrics().stringWidth(solucion[2]), tamFila - 10);
                                columna = columna + g.getFontMetrics().stringWidth(solucion[2]) + g.getFontMetrics().stringWidth(" ");
                            }
                        }
                        if (oco == 3) {
                            if (solucion[3] != "XXX") {
                                Palabra4.setBounds(columna, fila * tamFila - tamFila + 10, g.getFontMetrics().stringWidth(solucion[3]), tamFila - 10);
                                columna = columna + g.getFontMetrics().stringWidth(solucion[3]) + g.getFontMetrics().stringWidth(" ");
                            }
                        }
                        if (oco == 4) {
                            if (solucion[4] != "XXX") {
                                Palabra5.setBounds(columna, fila * tamFila - tamFila + 10, g.getFontMetrics().stringWidth(solucion[4]), tamFila - 10);
                                columna = columna + g.getFontMetrics().stringWidth(solucion[4]) + g.getFontMetrics().stringWidth(" ");
                            }
                        }
                        if (oco == 5) {
                            if (solucion[5] != "XXX") {
                                Palabra6.setBounds(columna, fila * tamFila - tamFila + 10, g.getFontMetrics().stringWidth(solucion[5]), tamFila - 10);
                                columna = columna + g.getFontMetrics().stringWidth(solucion[5]) + g.getFontMetrics().stringWidth(" ");
                            }
                        }
                        if (oco == 6) {
                            if (solucion[6] != "XXX") {
                                Palabra7.setBounds(columna, fila * tamFila - tamFila + 10, g.getFontMetrics().stringWidth(solucion[6]), tamFila - 10);
                                columna = columna + g.getFontMetrics().stringWidth(solucion[6]) + g.getFontMetrics().stringWidth(" ");
                            }
                        }
                        if (oco == 7) {
                            if (solucion[7] != "XXX") {
                                Palabra8.setBounds(columna, fila * tamFila - tamFila + 10, g.getFontMetrics().stringWidth(solucion[7]), tamFila - 10);
                                columna = columna + g.getFontMetrics().stringWidth(solucion[7]) + g.getFontMetrics().stringWidth(" ");
                            }
                        }
                        if (oco == 8) {
                            if (solucion[8] != "XXX") {
                                Palabra9.setBounds(columna, fila * tamFila - tamFila + 10, g.getFontMetrics().stringWidth(solucion[8]), tamFila - 10);
                                columna = columna + g.getFontMetrics().stringWidth(solucion[8]) + g.getFontMetrics().stringWidth(" ");
                            }
                        }
                        if (oco == 9) {
                            if (solucion[9] != "XXX") {
                                Palabra10.setBounds(columna, fila * tamFila - tamFila + 10, g.getFontMetrics().stringWidth(solucion[9]), tamFila - 10);
                                columna = columna + g.getFontMetrics().stringWidth(solucion[9]) + g.getFontMetrics().stringWidth(" ");
                            }
                        }
                        g.setFont(miFont);
                    }
                    // oco counts every gap, answered or not, so a sentence may hold at most ten
                    // gaps.
                    oco++;
                }
            }
            caracter++;
        }

        // The three passes below leave a field visible only if its slot is used and still
        // unanswered; their order matters because the last pass turns fields back on.
        if (solucion[0] == "XXX") {
            Palabra1.setVisible(false);
        }
        if (solucion[1] == "XXX") {
            Palabra2.setVisible(false);
        }
        if (solucion[2] == "XXX") {
            Palabra3.setVisible(false);
        }
        if (solucion[3] == "XXX") {
            Palabra4.setVisible(false);
        }
        if (solucion[4] == "XXX") {
            Palabra5.setVisible(false);
        }
        if (solucion[5] == "XXX") {
            Palabra6.setVisible(false);
        }
        if (solucion[6] == "XXX") {
            Palabra7.setVisible(false);
        }
        if (solucion[7] == "XXX") {
            Palabra8.setVisible(false);
        }
        if (solucion[8] == "XXX") {
            Palabra9.setVisible(false);
        }
        if (solucion[9] == "XXX") {
            Palabra10.setVisible(false);
        }

        // Answered slots are hidden; their text is drawn directly during the layout above.
        if (colocadas[0] == 1) {
            Palabra1.setVisible(false);
        }
        if (colocadas[1] == 1) {
            Palabra2.setVisible(false);
        }
        if (colocadas[2] == 1) {
            Palabra3.setVisible(false);
        }
        if (colocadas[3] == 1) {
            Palabra4.setVisible(false);
        }
        if (colocadas[4] == 1) {
            Palabra5.setVisible(false);
        }
        if (colocadas[5] == 1) {
            Palabra6.setVisible(false);
        }
        if (colocadas[6] == 1) {
            Palabra7.setVisible(false);
        }
        if (colocadas[7] == 1) {
            Palabra8.setVisible(false);
        }
        if (colocadas[8] == 1) {
            Palabra9.setVisible(false);
        }
        if (colocadas[9] == 1) {
            Palabra10.setVisible(false);
        }

        // Unanswered, used slots are shown again, including after escondePalabras or after a
        // time-out in modoXogo 4.
        if ((colocadas[0] == 0) && (solucion[0] != "XXX")) {
            Palabra1.setVisible(true);
        }
        if ((colocadas[1] == 0) && (solucion[1] != "XXX")) {
            Palabra2.setVisible(true);
        }
        if ((colocadas[2] == 0) && (solucion[2] != "XXX")) {
            Palabra3.setVisible(true);
        }
        if ((colocadas[3] == 0) && (solucion[3] != "XXX")) {
            Palabra4.setVisible(true);
        }
        if ((colocadas[4] == 0) && (solucion[4] != "XXX")) {
            Palabra5.setVisible(true);
        }
        if ((colocadas[5] == 0) && (solucion[5] != "XXX")) {
            Palabra6.setVisible(true);
        }
        if ((colocadas[6] == 0) && (solucion[6] != "XXX")) {
            Palabra7.setVisible(true);
        }
        if ((colocadas[7] == 0) && (solucion[7] != "XXX")) {
            Palabra8.setVisible(true);
        }
        if ((colocadas[8] == 0) && (solucion[8] != "XXX")) {
            Palabra9.setVisible(true);
        }
        if ((colocadas[9] == 0) && (solucion[9] != "XXX")) {
            Palabra10.setVisible(true);
        }
    }//fin pinta frase

// Pinta o tempo
    public void pintaTempo(Graphics g) {
        // Draws the clock panel 80 px wide from marxeD, inside the margin reserved by init.
        profundidade = 0;
        Graphics2D g2 = (Graphics2D) g;
        GradientPaint gp;
        // The gradient runs from white at y 70 up to colorSeleccion at y 0, tinting the pie from
        // its top down.
        gp = new GradientPaint(marxeD + 40, 70, Color.white, marxeD + 40, 0, colorSeleccion);
        Font FuenteReloxo = new Font("Arial", Font.PLAIN, 10);
        Font FuenteReloxo1 = new Font("Helvetica", Font.PLAIN, 12);

        g.setColor(Color.black);
        g.drawRect(marxeD, profundidade, 80, 90);
        g.setColor(colorBoton);
        g.fill3DRect(marxeD + 2, profundidade + 2, 76, 86, true);
        g.setColor(Color.black);
        g.fillOval(marxeD + 10, profundidade + 19, 60, 60);
        g2.setColor(Color.white);
        g2.drawArc(marxeD + 10, profundidade + 19, 60, 60, 0, 360);
        g2.setPaint(gp);
        // The pie spans tempo degrees counter-clockwise from 3 o'clock, so it shrinks by one
        // degree per frame. Any tempo of 360 or more, such as after bonuses, still draws a full
        // disc.
        g2.fillArc(marxeD + 14, profundidade + 23, 52, 52, 0, tempo);

        g.setColor(colorFonte);
        g.setFont(FuenteReloxo);
        g.drawString(Etempo, marxeD + 4, profundidade + 14);
        g.setFont(FuenteReloxo1);
        profundidade += 95;
        g.setFont(font2);
    }

//---------------------------------------------------------------------
//Esconde as palabras

    public void escondePalabras() {

        // Hides all ten fields, whatever slots the sentence uses; pintaFrase shows the needed ones
        // again on the next play frame.
        Palabra1.setVisible(false);
        Palabra2.setVisible(false);
        Palabra3.setVisible(false);
        Palabra4.setVisible(false);
        Palabra5.setVisible(false);
        Palabra6.setVisible(false);
        Palabra7.setVisible(false);
        Palabra8.setVisible(false);
        Palabra9.setVisible(false);
        Palabra10.setVisible(false);
    }

    // Pinta a mensaxe de finalización

    public void pintaMensaxe(Graphics g, String Texto, Color Cor) {
        // pintaMensaxe draws a framed message box starting at altoPantalla / 2 - 50. A text
        // narrower than anchoPantalla - 50 gets a single centred line; longer text is word-wrapped
        // in two passes.
        g.setColor(colorFondo);
        g.setFont(new Font("Arial", Font.PLAIN, tamaFonteMen));

        int Desde = 1000;
        char espacio = ' ';
        int Anchura = 0;
        int profundidade = altoPantalla / 2 - 50;
        int Punto = 0;

        String Palabra = "";
        String miLinea = "";

        // For example, with anchoPantalla 700 and a 300 px text, the left edge is 350 - 150 - 10 =
        // 190 and the box is 320 px wide.
        if (g.getFontMetrics().stringWidth(Texto) < anchoPantalla - 50) {

            g.setColor(Cor);
            int Puente = anchoPantalla / 2 - g.getFontMetrics().stringWidth(Texto) / 2 - 10;
            g.fillRect(Puente, altoPantalla / 2 - 50, g.getFontMetrics().stringWidth(Texto) + 20, tamaFonteMen + 20);
            g.setColor(colorFonte);
            g.drawRect(Puente, altoPantalla / 2 - 50, g.getFontMetrics().stringWidth(Texto) + 20, tamaFonteMen + 20);
            g.setColor(colorFondo);
            g.fillRect(Puente + 5, altoPantalla / 2 - 50 + 5, g.getFontMetrics().stringWidth(Texto) + 10, tamaFonteMen + 10);
            g.setColor(colorFonte);
            g.drawRect(Puente + 5, altoPantalla / 2 - 50 + 5, g.getFontMetrics().stringWidth(Texto) + 10, tamaFonteMen + 10);

            g.drawString(Texto, Puente + 13, altoPantalla / 2 - 50 + tamaFonteMen + 10);
        } else {
            //Analizo as palabras para ver onde limitar
            Punto = 0;
            g.setColor(colorFonte);
            // First pass: it wraps words at anchoPantalla - 70 only to find the leftmost start
            // (Desde) and the widest line plus 20 (Anchura) for the frame.
            while (Punto < Texto.length()) {
                Palabra = "";
                while (((Punto < Texto.length())) && (Texto.charAt(Punto) != espacio)) {
                    Palabra = Palabra + Texto.charAt(Punto);
                    Punto++;
                }

                // A word that would make the line too wide closes the current line, which is
                // measured, and the word starts the next line.
                if (((g.getFontMetrics().stringWidth(miLinea)) + (g.getFontMetrics().stringWidth(" "))
                        + (g.getFontMetrics().stringWidth(Palabra))) > (anchoPantalla - 70)) {
                    if (((anchoPantalla / 2 - g.getFontMetrics().stringWidth(miLinea) / 2 - 10)) < Desde) {
                        Desde = (anchoPantalla / 2 - g.getFontMetrics().stringWidth(miLinea) / 2 - 10);
                    }

                    if (g.getFontMetrics().stringWidth(miLinea) + 20 > Anchura) {
                        Anchura = g.getFontMetrics().stringWidth(miLinea) + 20;
                    }
                    miLinea = Palabra;
                } else {
                    miLinea = miLinea + " " + Palabra;
                }
                // Skips the space that ended the word.
                Punto++;
            }
            // The last line is measured too, since the loop only measures a line when the next
            // word overflows it.
            Desde = Math.min(Desde, anchoPantalla / 2 - g.getFontMetrics().stringWidth(miLinea) / 2 - 10);
            Anchura = Math.max(Anchura, g.getFontMetrics().stringWidth(miLinea) + 20);

            miLinea = "";
            Punto = 0;
            g.setColor(colorFonte);

            // Second pass: the same wrapping, now drawing each line on its own background strip,
            // one row of tamaFonteMen + 10 below the previous.
            while (Punto < Texto.length()) {
                Palabra = "";

                while (((Punto < Texto.length())) && (Texto.charAt(Punto) != espacio)) {
                    Palabra = Palabra + Texto.charAt(Punto);
                    Punto++;
                }

                if (((g.getFontMetrics().stringWidth(miLinea)) + (g.getFontMetrics().stringWidth(" "))
                        + (g.getFontMetrics().stringWidth(Palabra))) > (anchoPantalla - 70)) {
                    profundidade = profundidade + tamaFonteMen + 10;
                    g.setColor(colorFondo);
                    g.fillRect(Desde, profundidade - tamaFonteMen - 10, g.getFontMetrics().stringWidth(miLinea) + 10, tamaFonteMen + 30);
                    g.setColor(colorFonte);
                    g.drawString(miLinea, Desde + 10, profundidade);

                    miLinea = Palabra;
                } else {
                    miLinea = miLinea + " " + Palabra;
                }
                Punto++;
            }
            // The final line is drawn after the loop, and 10 px are added as the bottom margin of
            // the frame.
            profundidade = profundidade + tamaFonteMen + 10;
            g.drawString(miLinea, Desde + 10, profundidade);
            profundidade = profundidade + 10;

            // A light grey strip offset by 2 px along the bottom and right edges acts as a shadow.
            g.setColor(Color.LIGHT_GRAY);
            g.fillRect(Desde + 2, profundidade - 5 + 2, Anchura, 5);
            g.fillRect(Desde + Anchura - 5 + 2, altoPantalla / 2 - 50 + 2, 5, profundidade - (altoPantalla / 2 - 50));

            // Four 5 px bars in Cor form the frame, outlined inside and out in colorFonte.
            g.setColor(Cor);
            g.fillRect(Desde, altoPantalla / 2 - 50, Anchura, 5);
            g.fillRect(Desde, altoPantalla / 2 - 50, 5, profundidade - (altoPantalla / 2 - 50));
            g.fillRect(Desde, profundidade - 5, Anchura, 5);
            g.fillRect(Desde + Anchura - 5, altoPantalla / 2 - 50, 5, profundidade - (altoPantalla / 2 - 50));
            g.setColor(colorFonte);
            g.drawRect(Desde, altoPantalla / 2 - 50, Anchura, profundidade - (altoPantalla / 2 - 50));
            g.drawRect(Desde + 5, altoPantalla / 2 - 50 + 5, Anchura - 10, profundidade - (altoPantalla / 2 - 50) - 10);

        }
    }

    public void lanzaURL(String cUrl, int destino) {
        URL url = null;
        AppletContext context = getAppletContext();

        if (cUrl.length() > 0) {
            try {
                // For example, "fin.htm" becomes the code base URL followed by "fin.htm".
                if (!cUrl.startsWith("http://") && !cUrl.startsWith("https://")) {
                    url = new URL(getCodeBase() + cUrl);
                } else {
                    url = new URL(cUrl);
                }
            } catch (MalformedURLException e) {
                // A malformed address is reported in the browser status line, and url stays null,
                // so nothing opens.
                showStatus("URL error: " + cUrl);
            }

            if (url != null) {
                if (destino == 0) {
                    context.showDocument(url, "_blank");
                }
                if (destino == 1) {
                    context.showDocument(url, "_self");
                }
                if (destino == 2) {
                    context.showDocument(url, "_parent");
                }

            }
        }
    }

// Pinta o resumo de intentos/tempo
    public void pintaResumen(Graphics g) {
        // Clears the whole applet and lists the title, the attempt count and the elapsed time.
        g.setColor(colorFondo);
        g.fillRect(0, 0, anchoPantalla, altoPantalla);
        Font miFont5 = new Font("Arial", Font.PLAIN, 24);
        Font miFont6 = new Font("Arial", Font.PLAIN, 16);
        g.setColor(colorFonte);
        g.setFont(miFont5);
        g.setColor(colorSeleccion);
        g.drawString(Eresumo, 20, 30);
        g.setFont(miFont6);
        g.setColor(colorFonte);
        g.drawString(Eintentos + ": " + String.valueOf(intentos), 20, 50);
        // tempoInicio is a double of milliseconds, so 12345 ms is shown as "12.345 seg.".
        g.drawString(Etempo + " " + String.valueOf(tempoInicio / 1000) + " seg.", 20, 70);
    }
}// fin
