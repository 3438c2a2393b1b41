/*
 * Adds package-private bit depth and quality fields to a named audio file type with an extension.
 */
package spi.file;

import javax.sound.sampled.AudioFileFormat;

public final class EncoderFileFormatType extends AudioFileFormat.Type {
	/** Desired bit depth.
	*/
	int bitDepth;
	/** Desired quality.
	*/
	float quality;

	public EncoderFileFormatType(String name, String extension) {
		super(name, extension);
	}
}
