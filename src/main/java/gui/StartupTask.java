/*
 * Performs start-up: it reads the general settings, loads the message bundle and the logger, and
 * records the runtime environment in the log. Then, unless no display is available, it opens the
 * main window around a new SoundProcessor. The bundle has to be loaded before TheApp is built,
 * because that window's field initialisers fetch their labels from Messages.
 */
package gui;

import java.awt.GraphicsEnvironment;
import java.lang.management.ManagementFactory;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import app.audio.SoundProcessor;
import log.Logger;
import app.util.Config;

class StartupTask implements Runnable {

    @Override
    public final void run() {
        Thread.currentThread().setName("Main");
        Config props = Config.load("general");
        Messages.loadBundle(props.getString("Language", "ru"));
        Logger.init(props.getString("Log.Path", "log"), props.getInt("Log.MaxFiles", 1, 732, 31), Messages.bundle);
        String nameVersion = "Audio File Comparator Demo, v.4";
        Logger.getInstance().log(1, "AudioFileComparator", "main", nameVersion);
        Logger.getInstance().log(1, "AudioFileComparator", "main", System.getProperty("os.arch"));
        Logger.getInstance().log(1, "AudioFileComparator", "main",
                System.getProperty("os.name") + ", " + System.getProperty("os.version"));
        Logger.getInstance().log(1, "AudioFileComparator", "main",
                System.getProperty("java.runtime.name") + ", " + System.getProperty("java.runtime.version"));
        Logger.getInstance().log(1, "AudioFileComparator", "main",
                ManagementFactory.getRuntimeMXBean().getInputArguments().toString());
        Runtime runtime = Runtime.getRuntime();
        // Heap figures are in MiB. Used is allocated minus free heap, and free is the headroom up
        // to the maximum heap. With a 1024 MiB maximum, 256 allocated and 100 free, used is 156
        // and free is 868.
        int used = (int) ((runtime.totalMemory() - runtime.freeMemory()) >> 20);
        int free = (int) (runtime.maxMemory() >> 20) - used;
        Logger.getInstance().log(1, "AudioFileComparator", "main", "MsgMem2",
                new String[] {Integer.toString(free), Integer.toString(used)});
        // The zone offset comes in milliseconds, so dividing by 1000 and then by 60 logs minutes;
        // an offset of 10800000 logs 180.
        Logger.getInstance().log(1, "AudioFileComparator", "main", "MsgTimeZone2",
                new String[] {Config.DEFAULT_TIME_ZONE.getDisplayName(),
                        Integer.toString(Config.DEFAULT_TIME_ZONE.getOffset(System.currentTimeMillis()) / 1000 / 60)});
        // In a headless run only the log entries above are written, and no window is created.
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        try {
            // This is set before any component exists so that the window picks up the system look.
            // If the look cannot be applied, the default one stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
            // ignore
        }
        new TheApp(new SoundProcessor("main", 3, props.getInt("SampleRate", 16000, 48000, 44100)));
    }

}
