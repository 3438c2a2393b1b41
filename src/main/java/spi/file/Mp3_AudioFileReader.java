/*
 * Lets Java Sound recognise MP3 data by opening an Mp3Decoder on the stream and reporting its
 * sample rate and channel count, with the bit depth and frame length left unspecified. The URL and
 * File versions of getAudioFileFormat open a stream, delegate, and always close it.
 * getAudioInputStream marks, probes and rewinds the stream, then wraps it still encoded. Its URL
 * and File versions close their own stream only when that fails.
 */
package spi.file;

import codec.Mp3Decoder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.sound.sampled.spi.AudioFileReader;

import spi.convert.Mp3_FormatConversionProvider;

public class Mp3_AudioFileReader extends AudioFileReader {
	
	@Override
	public AudioFileFormat getAudioFileFormat(InputStream in) throws UnsupportedAudioFileException {
		Mp3Decoder mp3Dec = new Mp3Decoder(16,true,false);
		mp3Dec.init();
		// A negative result from open refuses the data. The decoder is closed before the exception
		// is thrown.
		if (mp3Dec.open(in)<0) {
			mp3Dec.close();
			throw new UnsupportedAudioFileException();
		}
		int sampleRate = mp3Dec.getSampleRate();
		AudioFormat audioFormat = new AudioFormat(Mp3_FormatConversionProvider.ENCODING,
			sampleRate,AudioSystem.NOT_SPECIFIED,mp3Dec.getChannels(),
			1,sampleRate,false);
		// The decoder is closed once its rate and channel count have been read. It is not reused
		// for the stream returned later.
		mp3Dec.close();
		return new AudioFileFormat(new AudioFileFormat.Type("MPEG",""),audioFormat,AudioSystem.NOT_SPECIFIED);
	}
	
	@Override
	public AudioFileFormat getAudioFileFormat(URL url) throws IOException, UnsupportedAudioFileException {
		InputStream in = null;
		try {
			in = url.openStream();
			return getAudioFileFormat(in);
		}
		catch(UnsupportedAudioFileException e) {
			throw e;
		}
		catch(IOException e) {
			throw e;
		}
		finally {
			if (in!=null) {
				try {
					in.close();
				}
				catch(IOException e) {
				}
			}
		}
	}
	
	@Override
	public AudioFileFormat getAudioFileFormat(File file) throws FileNotFoundException, UnsupportedAudioFileException {
		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(file),0x80000);
			return getAudioFileFormat(in);
		}
		catch(UnsupportedAudioFileException e) {
			throw e;
		}
		catch(IOException e) {
			throw e;
		}
		finally {
			if (in!=null) {
				try {
					in.close();
				}
				catch(IOException e) {
				}
			}
		}
	}
	
	@Override
	public AudioInputStream getAudioInputStream(InputStream in) throws IOException, UnsupportedAudioFileException {
		try {
			// The stream must support mark, and the probe should stay within 0x80000 bytes, or the
			// reset below can fail.
			in.mark(0x80000);
			AudioFileFormat aff = getAudioFileFormat(in);
			in.reset();
			// The wrapped stream is back at its first byte and still holds MPEG data.
			return new AudioInputStream(in,aff.getFormat(),aff.getFrameLength());
		}
		catch (UnsupportedAudioFileException e) {
			// The stream is rewound on failure too, leaving its bytes for the next reader. A failed
			// rewind still lets the refusal through, so that other readers are tried.
			try { in.reset(); } catch (IOException x) { }
			throw e;
		}
		catch (IOException e) {
			// The message is printed and the stream is rewound before rethrowing. If that reset
			// throws, its exception replaces this one.
			System.out.println(e.getMessage());
			in.reset();
			throw e;
		}
	}
	
	@Override
	public AudioInputStream getAudioInputStream(URL url) throws IOException, UnsupportedAudioFileException {
		InputStream in = null;
		try {
			// Buffered, so that the probe can be rewound.
			in = new BufferedInputStream(url.openStream(),0x80000);
			return getAudioInputStream(in);
		}
		catch(UnsupportedAudioFileException e) {
			// Only a failure closes the stream opened here. On success, the returned
			// AudioInputStream holds it open for the caller.
			if (in!=null) {
				try {
					in.close();
				}
				catch(IOException e2) {
				}
			}
			throw e;
		}
		catch(IOException e) {
			if (in!=null) {
				try {
					in.close();
				}
				catch(IOException e2) {
				}
			}
			throw e;
		}
	}
	
	@Override
	public AudioInputStream getAudioInputStream(File file) throws IOException, UnsupportedAudioFileException {
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(file),0x80000);
			// Like the URL version, this wraps the file in a buffer so that the mark and reset in
			// the probe can work.
			return getAudioInputStream(in);
		}
		catch(UnsupportedAudioFileException e) {
			if (in!=null) {
				try {
					in.close();
				}
				catch(IOException e2) {
				}
			}
			throw e;
		}
		catch(IOException e) {
			if (in!=null) {
				try {
					in.close();
				}
				catch(IOException e2) {
				}
			}
			throw e;
		}
	}
}
