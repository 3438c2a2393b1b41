/*
 * Lets Java Sound recognise FLAC data. The InputStream version of getAudioFileFormat runs a
 * FlacDecoder over the metadata and one frame, then builds a format from its sample rate, bit
 * depth and channels. The URL and File versions open a stream, delegate to that version, and
 * always close the stream. getAudioInputStream marks the stream, probes it, rewinds it, and wraps
 * the same stream still undecoded, so the mark limit bounds how much the probe may read. The class
 * is its own decoder listener: it drops frames and fails on any metadata event.
 */
package spi.file;

import checksum.FlacDecoder;
import checksum.FlacFrame;
import checksum.FrameListener;
import checksum.MetadataListener;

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

import spi.convert.FLAC_FormatConversionProvider;

public class FLAC_AudioFileReader extends AudioFileReader implements MetadataListener, FrameListener {
	
	// methods from checksum.FrameListener interface
	@Override
	public int onFrame(FlacDecoder decoder, FlacFrame frame, int[][] channelData, int blockSamples) {
		// Decoded samples are dropped, because the probe uses only the decoder's state and stream
		// properties.
		return 0;
	}
	
	// methods from checksum.MetadataListener interface
	@Override
	public void onEvent(FlacDecoder source, int code) throws IOException {
		// Any metadata event aborts decoding with an IOException.
		throw new IOException();
	}
	
	@Override
	public AudioFileFormat getAudioFileFormat(InputStream in) throws UnsupportedAudioFileException {
		FlacDecoder flacDec = new FlacDecoder();
		flacDec.setMd5Checking(true);
		// Each step must succeed in order. init must return 0, metadata must be read with a state
		// below 4, and one frame must decode with a state other than 4. Otherwise the data is
		// refused.
		if (flacDec.init(in,this,null,this)==0&&
		flacDec.readMetadata()&&flacDec.getState()<4&&
		flacDec.processSingle()&&flacDec.getState()!=4) {
			// The format keeps the FLAC encoding, with a frame size of 1 and a frame rate equal to
			// the sample rate. The frame length is left as NOT_SPECIFIED.
			AudioFormat audioFormat = new AudioFormat(FLAC_FormatConversionProvider.ENCODING,
				flacDec.getSampleRate(),flacDec.getBitsPerSample(),flacDec.getChannels(),1,
				flacDec.getSampleRate(),false);
			AudioFileFormat aff = new AudioFileFormat(new AudioFileFormat.Type("FLAC",""),audioFormat,AudioSystem.NOT_SPECIFIED);
			// finish is called on both the accepted path and the refused path.
			flacDec.finish();
			return aff;
		}
		flacDec.finish();
		throw new UnsupportedAudioFileException();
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
		BufferedInputStream in = null;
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
			// The stream must support mark. If the probe reads past 0x80000 bytes, the mark may
			// become invalid and the reset can throw.
			in.mark(0x80000);
			AudioFileFormat aff = getAudioFileFormat(in);
			in.reset();
			// The returned stream still carries FLAC data, positioned back at its start.
			return new AudioInputStream(in,aff.getFormat(),aff.getFrameLength());
		}
		catch (UnsupportedAudioFileException e) {
			// The stream is rewound on failure too, so another reader can probe the same bytes. A
			// failed rewind still lets the refusal through, so that other readers are tried.
			try { in.reset(); } catch (IOException x) { }
			throw e;
		}
		catch (IOException e) {
			// The error is printed, the stream is rewound, and the error is rethrown. If the reset
			// itself throws, that exception replaces the original one.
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
