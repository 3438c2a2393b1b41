package log;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;

/**
 * Base for log outputs: holds a level mask, a formatter and an encoding name; subclasses do the
 * writing.
 */
public abstract class LogHandler {

	/**
	 * All bits set, so by default every nonzero level passes isLoggable.
	 */
	private int levelMask = 0xFFFFFFFF;

	private MessageFormatter formatter = null;

	/**
	 * Only ever a name Charset reports as supported, or UTF-8.
	 */
	private String encoding = "UTF-8";

	/**
	 * Mémorise le masque de niveau associé à cette instance.
	 *
	 * @param levelMask
	 *            masque des niveaux gérés par cet handler. Un bit à 1 signifie
	 *            que l'handler gère le niveau correspondant, un bit à 0
	 *            signifie que l'handler ne gèrera pas ce niveau.
	 */
	public final synchronized void setLevelMask(final int levelMask) {
		this.levelMask = levelMask;
	}

	/**
	 * Indique si cette instance Handler est susceptible d'être utilisée pour
	 * publier le LogRecord spécifié, pour cela elle utilise le masque de niveau
	 * associé à cette instance.
	 *
	 * @param record
	 *            LogRecord à tester pour voir si cet handler peut le publier.
	 * @return true si le niveau indiqué dans ce LogRecord est bien géré par
	 *         cet handler, sinon false.
	 */
	public final boolean isLoggable(final LogRecord record) {
		// A record passes when its level shares a bit with the mask; level 0 never passes.
		return (record.level & this.levelMask) != 0;
	}

	/**
	 * Associe un formatteur (instance MessageFormatter) à cette instance
	 * Handler. Le formatteur définit la manière dont seront publiés les
	 * messages.
	 */
	public final void setFormatter(final MessageFormatter formatter) {
		// A null formatter is accepted here.
		this.formatter = formatter;
	}

	/**
	 * Retourne le formatteur associé à cette instance Handler.
	 */
	public final MessageFormatter getFormatter() {
		return this.formatter;
	}

	/**
	 * Associe la chaîne d'encoding spécifiée à cette instance. Un codage
	 * absent ou non supporté est remplacé par UTF-8.
	 *
	 * @param encoding
	 *            codage à utiliser.
	 */
	public void setEncoding(final String encoding) {
		try {
			// Charset.isSupported throws IllegalCharsetNameException for a malformed name instead
			// of returning false, hence the catch.
			if (encoding != null && Charset.isSupported(encoding)) {
				this.encoding = encoding;
			} else {
				this.encoding = "UTF-8";
			}
		} catch (final IllegalCharsetNameException e) {
			// ignore the exception : use the default encoding
			this.encoding = "UTF-8";
		}
	}

	/**
	 * Méthode abstract chargée d'afficher un LogRecord. Dans la plupart des
	 * handlers non-abstract descendants, cette méthode réalise le formattage
	 * des données via la méthode format de l'instance MessageFormatter associée
	 * à cet handler.
	 *
	 * @param record
	 *            LogRecord à publier.
	 * @see MessageFormatter.format
	 */
	public abstract void publish(final LogRecord record);

	/**
	 * Méthode abstract chargée de flusher les données éventuellement tamponnées
	 * par cet handler.
	 *
	 * @see Logger.flushHandlers
	 * @see Logger.shutdown
	 */
	public abstract void flush();

}
