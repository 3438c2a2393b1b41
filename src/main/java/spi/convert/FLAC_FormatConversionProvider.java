package spi.convert;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioFormat.Encoding;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.spi.FormatConversionProvider;

/**
 * Converts FLAC streams, as spi.file.FLAC_AudioFileReader opens them, to signed or unsigned PCM
 * of the stream's rate and channels.
 */
public class FLAC_FormatConversionProvider extends FormatConversionProvider {
	
	public static final Encoding ENCODING = new Encoding("FLAC");
	
	private static final Encoding[] PCM = { Encoding.PCM_SIGNED, Encoding.PCM_UNSIGNED };
	
	@Override
	public Encoding[] getSourceEncodings() {
		return new Encoding[] { ENCODING };
	}
	
	@Override
	public Encoding[] getTargetEncodings() {
		return PCM.clone();
	}
	
	@Override
	public Encoding[] getTargetEncodings(AudioFormat sourceFormat) {
		return sourceFormat.getEncoding().equals(ENCODING) ? PCM.clone() : new Encoding[0];
	}
	
	@Override
	public AudioFormat[] getTargetFormats(Encoding targetEncoding, AudioFormat sourceFormat) {
		if (!isConversionSupported(targetEncoding,sourceFormat))
			return new AudioFormat[0];
		// Any sample size, in either byte order.
		float rate = sourceFormat.getSampleRate();
		int channels = sourceFormat.getChannels();
		return new AudioFormat[] {
			new AudioFormat(targetEncoding,rate,AudioSystem.NOT_SPECIFIED,channels,AudioSystem.NOT_SPECIFIED,rate,false),
			new AudioFormat(targetEncoding,rate,AudioSystem.NOT_SPECIFIED,channels,AudioSystem.NOT_SPECIFIED,rate,true) };
	}
	
	/**
	 * Decodes to little-endian PCM of the stream's own sample size.
	 */
	@Override
	public AudioInputStream getAudioInputStream(Encoding targetEncoding, AudioInputStream sourceStream) {
		AudioFormat format = sourceStream.getFormat();
		int bits = format.getSampleSizeInBits();
		return new FLAC_DecodedAudioInputStream(sourceStream,new AudioFormat(targetEncoding,format.getSampleRate(),
			bits,format.getChannels(),format.getChannels()*bits/8,format.getSampleRate(),false),AudioSystem.NOT_SPECIFIED);
	}
	
	/**
	 * Decodes as above; the JDK's PCM converters then give another sample size or byte order.
	 */
	@Override
	public AudioInputStream getAudioInputStream(AudioFormat targetFormat, AudioInputStream sourceStream) {
		return AudioSystem.getAudioInputStream(targetFormat,getAudioInputStream(targetFormat.getEncoding(),sourceStream));
	}
}
