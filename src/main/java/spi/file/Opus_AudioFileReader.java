package spi.file;

import opus.OpusStreamDecoder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.sound.sampled.spi.AudioFileReader;

import spi.convert.OpusInputSource;
import spi.convert.Opus_FormatConversionProvider;

/**
 * Probes Ogg Opus streams with an OpusStreamDecoder; an Ogg stream of another codec is refused.
 */
public class Opus_AudioFileReader extends AudioFileReader {
	
	@Override
	public AudioFileFormat getAudioFileFormat(InputStream in) throws UnsupportedAudioFileException {
		// The probe has no decoded stream; the source only reads, and the decoder never closes it.
		OpusStreamDecoder opusDec = OpusStreamDecoder.open(new OpusInputSource(null,in),null,0,null);
		if (opusDec==null)
			throw new UnsupportedAudioFileException();
		opusDec.free();
		// The decoder always gives 48 kHz stereo, whatever the channels of the file.
		AudioFormat audioFormat = new AudioFormat(Opus_FormatConversionProvider.ENCODING,
			48000,AudioSystem.NOT_SPECIFIED,2,1,48000,false);
		return new AudioFileFormat(new AudioFileFormat.Type("OPUS",""),audioFormat,AudioSystem.NOT_SPECIFIED);
	}
	
	@Override
	public AudioFileFormat getAudioFileFormat(URL url) throws IOException, UnsupportedAudioFileException {
		try (InputStream in = url.openStream()) {
			return getAudioFileFormat(in);
		}
	}
	
	@Override
	public AudioFileFormat getAudioFileFormat(File file) throws IOException, UnsupportedAudioFileException {
		try (InputStream in = new BufferedInputStream(new FileInputStream(file),0x80000)) {
			return getAudioFileFormat(in);
		}
	}
	
	@Override
	public AudioInputStream getAudioInputStream(InputStream in) throws IOException, UnsupportedAudioFileException {
		// The probe must fit within 0x80000 bytes of a stream that supports mark. The stream is
		// rewound whatever the outcome, for the caller or for the next reader. A failed rewind after
		// a refusal still lets the refusal through, so that other readers are tried.
		in.mark(0x80000);
		AudioFileFormat aff = null;
		try {
			aff = getAudioFileFormat(in);
		}
		finally {
			try { in.reset(); } catch (IOException x) { if (aff != null) throw x; }
		}
		return new AudioInputStream(in,aff.getFormat(),aff.getFrameLength());
	}
	
	@Override
	public AudioInputStream getAudioInputStream(URL url) throws IOException, UnsupportedAudioFileException {
		return open(new BufferedInputStream(url.openStream(),0x80000));
	}
	
	@Override
	public AudioInputStream getAudioInputStream(File file) throws IOException, UnsupportedAudioFileException {
		return open(new BufferedInputStream(new FileInputStream(file),0x80000));
	}
	
	/**
	 * On success the returned stream owns in; it is closed here only on failure.
	 */
	private AudioInputStream open(InputStream in) throws IOException, UnsupportedAudioFileException {
		try {
			return getAudioInputStream(in);
		}
		catch (UnsupportedAudioFileException | IOException e) {
			in.close();
			throw e;
		}
	}
}
