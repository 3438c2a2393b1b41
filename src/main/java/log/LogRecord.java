package log;

/**
 * Cette classe permet de stocker les valeurs nécessaires à une entrée de log. Le temps machine est enregistré en
 * millisecondes. Outre le niveau d'importance, l'entrée mémorise un Objet (ou tableau d'Objets) associé au message,
 * ou éventuellement une exception.
 *
 * @see LogRecord.setThrown
 */
public class LogRecord {

	/**
	 * A bit flag matched against logger and handler masks; getLevelName names only 1, 2 and 4.
	 */
	public final int level;
	/**
	 * Taken at construction, not when a handler publishes.
	 */
	public final long timeMillis;
	public final String message;
	public final String className;
	public final String methodName;
	/**
	 * Name of the thread that built the record; Logger builds it inside log, on the caller's
	 * thread.
	 */
	public final String threadName;
	/**
	 * Null from the four-argument constructor, in which case formatMessage skips formatting.
	 */
	public final Object[] parameters;
	/**
	 * Null means no stack trace is printed.
	 */
	public Throwable thrown = null;

	public LogRecord(final int level, final String className, final String methodName, final String message) {
		this.level = level;
		this.timeMillis = System.currentTimeMillis();
		this.className = className;
		this.methodName = methodName;
		this.message = message;
		this.threadName = Thread.currentThread().getName();
		this.parameters = null;
	}

	/**
	 * Constructs a LogRecord with a single message parameter
	 *
	 * @param level
	 *            of the record to log
	 * @param className
	 *            of the logging entity
	 * @param methodName
	 *            of the logging entity
	 * @param message
	 *            to be formatted
	 * @param object
	 *            parameter of the message.
	 */
	public LogRecord(final int level, final String className, final String methodName, final String message, final Object object) {
		this.level = level;
		this.timeMillis = System.currentTimeMillis();
		this.className = className;
		this.methodName = methodName;
		this.message = message;
		this.threadName = Thread.currentThread().getName();
		// A null object still yields a one-element array, so formatting runs and the placeholder
		// prints as "null".
		this.parameters = new Object[] { object };
	}

	/**
	 * Constructs a LogRecord
	 *
	 * @param level
	 *            of the record to log
	 * @param className
	 *            of the logging entity
	 * @param methodName
	 *            of the logging entity
	 * @param message
	 *            raw message text
	 * @param parameters
	 *            for formatting (MessageFormat)
	 */
	public LogRecord(final int level, final String className, final String methodName, final String message,
			final Object[] parameters) {
		this.level = level;
		this.timeMillis = System.currentTimeMillis();
		this.className = className;
		this.methodName = methodName;
		this.message = message;
		this.threadName = Thread.currentThread().getName();
		// The array is kept as given, so later changes by the caller show up when the record is
		// formatted.
		this.parameters = parameters;
	}

	/**
	 * Définit l'exception associée à cet enregistrement, par défaut aucune
	 * n'est définie (null).
	 *
	 * @param thrown
	 *            exception associée à ce log.
	 * @see Throwable
	 */
	public final void setThrown(final Throwable thrown) {
		this.thrown = thrown;
	}

	/**
	 * Retourne le nom du niveau associé à cet enregistrement sous la forme
	 * d'une chaîne de caractères, tel qu'il est affiché dans les handlers et
	 * formatteurs.
	 *
	 * @return nom du niveau (vide si aucun niveau associé).
	 */
	public final String getLevelName() {
		// Matches single bits only: combinations such as 3 and unknown levels give an empty name.
		switch (this.level) {
		case 1:
			return "INFO";
		case 2:
			return "WARNING";
		case 4:
			return "ERROR";
		default:
			return "";
		}
	}

}
