package log;

import java.text.MessageFormat;
import java.util.Properties;

/**
 * Base for formatters: subclasses build the whole line, while formatMessage supplies the
 * translated and parameter-substituted text.
 */
public abstract class MessageFormatter {

	protected Properties properties = null;

	public void setProperties(final Properties properties) {
		this.properties = properties;
	}

	public abstract String format(final LogRecord record);

	/**
	 * Récupère le texte du message contenu dans un LogRecord et la traduction
	 * éventuelle contenue dans le dictionnaire associé à cette instance (si le
	 * dictionnaire est défini et que la clé est trouvée).
	 *
	 * @param record
	 *            instance LogRecord contenant le message.
	 * @return message localisé dans la langue courante.
	 */
	public String formatMessage(final LogRecord record) {
		String message = record.message;
		// fait pointer message sur le texte d'origine du message :
		try {
			// récupère la traduction du message si elle est trouvée dans le
			// dictionnaire associé à ce formatteur :
			final Properties props = this.properties;
			if (props != null) {
				// The raw message text is itself the lookup key; without a translation it is used
				// unchanged.
				message = props.getProperty(message, message);
			}
			// formatte avec les paramètres associés au LogRecord si besoin :
			final Object[] parameters = record.parameters;
			if (parameters == null || parameters.length == 0) {
				// pas de formattage à réaliser.
				return message;
			} else {
				// Only placeholders {0} to {3} are detected; a message using only higher indices
				// is returned unformatted.
				if (!( // pas de paramètres repérés
				(message.indexOf("{0") < 0) && (message.indexOf("{1") < 0) && (message.indexOf("{2") < 0) && (message.indexOf("{3") < 0))) {
					// formattage du message avec les paramètres associés :
					return MessageFormat.format(message, parameters);
				}
			}
		} catch (final Exception e) {
			// ignored
		}
		// Any failure, such as a malformed pattern, falls back to the text reached so far,
		// translated if found.
		return message;
	}

}
