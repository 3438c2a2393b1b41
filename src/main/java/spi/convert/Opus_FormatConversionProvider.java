/*
 * Offers OPUS streams two conversions, both signed 16-bit PCM at the source's rate and channels,
 * one in each byte order. Either is opened by wrapping the source in an
 * Opus_DecodedAudioInputStream. Opus_AudioFileReader describes every Opus stream as 48000 Hz
 * stereo, so the targets come out as 48000 Hz stereo with 4-byte frames. The encoding overload of
 * getAudioInputStream picks little-endian and leaves checking to the format overload.
 */
package spi.convert;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.spi.FormatConversionProvider;

/**
 * Converts Opus streams from Opus_AudioFileReader into 16-bit signed PCM, 48 kHz stereo as the
 * reader describes them.
 */
public class Opus_FormatConversionProvider extends FormatConversionProvider {
	public static final AudioFormat.Encoding ENCODING = new AudioFormat.Encoding("OPUS");
	
	@Override
	public AudioFormat.Encoding[] getSourceEncodings() {
		return new AudioFormat.Encoding[] {ENCODING};
	}
	
	@Override
	public AudioFormat.Encoding[] getTargetEncodings() {
		return new AudioFormat.Encoding[] {AudioFormat.Encoding.PCM_SIGNED};
	}
	
	@Override
	public AudioFormat.Encoding[] getTargetEncodings(AudioFormat sourceFormat) {
		// Sources in any other encoding get an empty array.
		return ENCODING.equals(sourceFormat.getEncoding())? getTargetEncodings() : new AudioFormat.Encoding[0];
	}
	
	/**
	 * Both byte orders of 16-bit signed PCM at the source's rate and channels.
	 */
	@Override
	public AudioFormat[] getTargetFormats(AudioFormat.Encoding targetEncoding, AudioFormat sourceFormat) {
		if (!ENCODING.equals(sourceFormat.getEncoding())||!AudioFormat.Encoding.PCM_SIGNED.equals(targetEncoding))
			return new AudioFormat[0];
		return new AudioFormat[] {pcm(targetEncoding,sourceFormat,false),pcm(targetEncoding,sourceFormat,true)};
	}
	
	private static AudioFormat pcm(AudioFormat.Encoding encoding, AudioFormat sourceFormat, boolean bigEndian) {
		int channels = sourceFormat.getChannels();
		return new AudioFormat(encoding,sourceFormat.getSampleRate(),16,
			channels,channels*2,sourceFormat.getSampleRate(),bigEndian);
	}
	
	@Override
	public AudioInputStream getAudioInputStream(AudioFormat.Encoding targetEncoding, AudioInputStream sourceStream) {
		// Builds the little-endian format without checking; an unsupported encoding or source is
		// refused below with IllegalArgumentException.
		return getAudioInputStream(pcm(targetEncoding,sourceStream.getFormat(),false),sourceStream);
	}
	
	@Override
	public AudioInputStream getAudioInputStream(AudioFormat targetFormat, AudioInputStream sourceStream) {
		// The inherited check matches targetFormat against getTargetFormats, so only the two pcm
		// formats for this source pass.
		if (!isConversionSupported(targetFormat,sourceStream.getFormat()))
			throw new IllegalArgumentException("Unsupported conversion: "+sourceStream.getFormat()+" to "+targetFormat);
		return new Opus_DecodedAudioInputStream(sourceStream,targetFormat,AudioSystem.NOT_SPECIFIED);
	}
}
