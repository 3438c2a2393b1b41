package gui;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.SwingWorker;

import log.Logger;

/**
 * Background worker playing the selected audio file
 */
class AudioPlayWorker
extends SwingWorker
{
    final BrowseDialog dialog;

    /**
     * Creates the worker for the given dialog
     */
    AudioPlayWorker(final BrowseDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Plays the file as 16 bit signed PCM until done or cancelled
     */
    protected final Void playAudio()
    {
        // Declared outside the try so finally can close whatever was opened.
        AudioInputStream sourceStream = null;
        AudioInputStream pcmStream = null;
        SourceDataLine line = null;

        try {
            sourceStream = AudioSystem.getAudioInputStream(new File(dialog.pathField.getText()));
            if (sourceStream != null) {
                // Get the params first
                final AudioFormat sourceFormat = sourceStream.getFormat();

                final int channels = sourceFormat.getChannels();

                // Signed 16-bit little-endian PCM with the source rate and channels; a frame is
                // channels * 2 bytes, so 4 bytes for 44100 Hz stereo.
                final AudioFormat pcmFormat = new AudioFormat(
                    AudioFormat.Encoding.PCM_SIGNED,
                    sourceFormat.getSampleRate(),
                    16,
                    channels,
                    channels * 2,
                    sourceFormat.getSampleRate(),
                    false
                );
                // Convert
                pcmStream = AudioSystem.getAudioInputStream(pcmFormat, sourceStream);

                // Check that a line supports the format
                final DataLine.Info info = new DataLine.Info(SourceDataLine.class, pcmFormat);
                // If no line accepts the format, the exception is logged by the general catch
                // below.
                if (!AudioSystem.isLineSupported(info)) {
                    throw new LineUnavailableException("sorry, the sound format cannot be played");
                }
                // Prepare line
                line = (SourceDataLine)(AudioSystem.getLine(info));
                line.open();
                line.start();
                // This is the sound buffer
                final byte[] buffer = new byte[4096];
                int readCount;
                // Read and write cycle
                while (!this.isCancelled() && ((readCount = pcmStream.read(buffer, 0, buffer.length)) >= 0)) {
                    line.write(buffer, 0, readCount);
                }
                // Wait until we finish playing
                line.drain();
            }
        } catch (final UnsupportedAudioFileException x) {
            // Unsupported files are logged without a stack trace; other failures include it.
            Logger.getInstance().log(4, "AudioPlayer", "player.run", x.getMessage());
        } catch (final Exception x) {
            Logger.getInstance().log(4, "AudioPlayer", "player.run", x.getMessage(), x);
        } finally {
            // Closed in reverse order of opening; close errors are ignored.
            if (line != null) {
                line.close();
            }
            if (pcmStream != null) {
                try {pcmStream.close();} catch (IOException x) {}
            }
            if (sourceStream != null) {
                try {sourceStream.close();} catch (IOException x) {}
            }
        }
        // The Void result is always null.
        return null;
    }

    /** 
     * Resets the dialog buttons when playback ends
     */
    @Override
    protected final void done()
    {
        dialog.setRunning(false);
    }

    /** 
     * Runs the playback in the background
     */
    @Override
    protected Object doInBackground()
    {
        return playAudio();
    }

}
