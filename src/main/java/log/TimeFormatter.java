package log;

import app.util.Config;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Implémentation du formatteur basique prédéfini, cette classe implémentant le formatteur affiche uniquement le temps
 * et le message et n'utilise pas le nom de la classe, le thread courant ni le niveau d'importance.
 * Format : <code>dd.MM.yyyy HH:mm:ss messageLog</code>
 */
public class TimeFormatter extends MessageFormatter {

	private static final String lineSeparator = System.getProperty("line.separator");
	/**
	 * One SimpleDateFormat and Date reused across calls and not synchronized, so an instance must
	 * not format from several threads at once.
	 */
	private final SimpleDateFormat dateFormat;
	private final Date date = new Date();

	public TimeFormatter(final Properties properties) {
		super();
		setProperties(properties);
		dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		dateFormat.setTimeZone(Config.DEFAULT_TIME_ZONE);
	}

	/**
	 * Retourne la string du log spécifié, sous la forme <code>dd.MM.yyyy HH:mm:ss messageLog</code>,
	 * avec la version formattée et localisée du message.
	 *
	 * @param record
	 *            d'entrée.
	 * @return string du log formatté
	 */
	@Override
	public String format(final LogRecord record) {
		final StringBuilder buf = new StringBuilder();

		// Second precision only, in Config.DEFAULT_TIME_ZONE; unlike SimpleFormatter, no
		// milliseconds are added.
		date.setTime(record.timeMillis);
		buf.append(dateFormat.format(date));
		buf.append(' ');
		buf.append(formatMessage(record));

		buf.append(lineSeparator);
		return buf.toString();
	}

}
