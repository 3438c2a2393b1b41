/*
 * Describes MPEG streams as convertible to one PCM format: signed 16-bit little-endian at the
 * source's sample rate and channel count. The conversion wraps the source in an
 * Mp3_DecodedAudioInputStream. Both getAudioInputStream overloads go through getTargetFormats. The
 * encoding overload takes its single format, and the format overload checks the request with
 * isConversionSupported before wrapping.
 */
package spi.convert;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.spi.FormatConversionProvider;

/**
 * Converts MPEG audio streams to signed 16-bit little-endian PCM.
 */
public class Mp3_FormatConversionProvider extends FormatConversionProvider {

	public static final AudioFormat.Encoding ENCODING = new AudioFormat.Encoding("MPEG");
	private static final AudioFormat.Encoding PCM = AudioFormat.Encoding.PCM_SIGNED;

	@Override
	public AudioFormat.Encoding[] getSourceEncodings() {
		return new AudioFormat.Encoding[] { ENCODING };
	}

	@Override
	public AudioFormat.Encoding[] getTargetEncodings() {
		return new AudioFormat.Encoding[] { PCM };
	}

	@Override
	public AudioFormat.Encoding[] getTargetEncodings(AudioFormat sourceFormat) {
		// Any source whose encoding is not ENCODING gets an empty array, so the provider offers
		// nothing for it.
		return sourceFormat.getEncoding().equals(ENCODING) ? getTargetEncodings() : new AudioFormat.Encoding[0];
	}

	@Override
	public AudioFormat[] getTargetFormats(AudioFormat.Encoding targetEncoding, AudioFormat sourceFormat) {
		if (!targetEncoding.equals(PCM) || !sourceFormat.getEncoding().equals(ENCODING))
			return new AudioFormat[0];
		int channels = sourceFormat.getChannels();
		// Frame size is two bytes a channel, so a stereo source gives 4-byte frames, and the frame
		// rate copies the sample rate.
		return new AudioFormat[] { new AudioFormat(PCM, sourceFormat.getSampleRate(), 16, channels,
			channels * 2, sourceFormat.getSampleRate(), false) };
	}

	@Override
	public AudioInputStream getAudioInputStream(AudioFormat.Encoding targetEncoding, AudioInputStream sourceStream) {
		AudioFormat[] formats = getTargetFormats(targetEncoding, sourceStream.getFormat());
		if (formats.length == 0)
			throw new IllegalArgumentException("conversion not supported");
		return getAudioInputStream(formats[0], sourceStream);
	}

	@Override
	public AudioInputStream getAudioInputStream(AudioFormat targetFormat, AudioInputStream sourceStream) {
		// The inherited check matches targetFormat against getTargetFormats, so a big-endian or
		// 8-bit request is refused with IllegalArgumentException.
		if (!isConversionSupported(targetFormat, sourceStream.getFormat()))
			throw new IllegalArgumentException("conversion not supported");
		return new Mp3_DecodedAudioInputStream(sourceStream, targetFormat, AudioSystem.NOT_SPECIFIED);
	}
}
