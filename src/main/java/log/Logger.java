package log;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Properties;

/**
 * Gestionnaire des logs : chaque entrée dont le niveau est activé est
 * transmise à tous les handlers enregistrés. Une instance unique est créée par
 * la méthode <code>init</code>, avec un handler console par défaut.
 */
public class Logger {

	/**
	 * Instance unique du Logger.
	 */
	private static Logger instance = null;

	/**
	 * Set once, by the first init call.
	 */
	private static String appName = null;

	/**
	 * Mémorise le masque de niveaux d'importance géré par ce logger.
	 */
	private static int mask = 0x1F;

	/**
	 * Handler par défaut (non utilisé).
	 */
	private static LogHandler defaultHandler = null;

	/**
	 * Liste des handlers gérés (par défaut uniquement la console)
	 */
	private LogHandler[] handlers = new LogHandler[0];

	/**
	 * Mémorise le masque des niveaux activés pour ce logger.
	 */
	private int enabledMask = 0xFFFFFFFF;

	/**
	 * Constructeur privé appelé par la méthode <code>createInstance</code>.
	 */
	private Logger() {
	}

	/**
	 * Cette méthode initialise le gestionnaire des logs.
	 * Elle doit être appelée au démarrage de l'application.
	 *
	 * @param appName nom de l'application traitée.
	 * @param levelsMask masque de bits stockant les niveaux d'importance pour le masque par défaut.
	 */
	public static synchronized void init(final String appName, int levelsMask, final Properties props) {
		// Only the first call has effect; later calls are ignored whatever their arguments.
		if (instance != null)
			return;
		Logger.appName = appName;
		// A mask of 1 or less keeps the current static mask; larger values replace it. log filters
		// by enabledMask, not by this mask.
		if (levelsMask <= 1) {
			levelsMask = Logger.mask;
		} else {
			Logger.mask = levelsMask;
		}
		instance = createInstance();
		// The console handler accepts every level and uses the default encoding of a System.err
		// writer.
		final LogHandler handler = new ConsoleHandler();
		handler.setLevelMask(0xFFFFFFFF);
		handler.setFormatter(new SimpleFormatter(props));
		// Wraps System.err only to read the encoding name that writer would use.
		final OutputStreamWriter out = new OutputStreamWriter(System.err);
		handler.setEncoding(out.getEncoding());
		try {
			// only flush: closing the writer would close System.err
			out.flush();
		} catch (final IOException e) {
			;
		}
		instance.addHandler(handler);
	}

	/**
	 * Null until init has run.
	 */
	public static Logger getInstance() {
		return instance;
	}

	/**
	 * Vide les handlers de l'instance courante.
	 */
	public static void shutdown() {
		// Call only after init, as instance is used directly.
		instance.flushHandlers();
	}

	/**
	 * Permet d'allouer une nouvelle instance Logger.
	 *
	 * @return instance Logger.
	 */
	public static synchronized Logger createInstance() {
		// Does not register the instance: only init stores one, and a created instance starts with
		// no handlers.
		return new Logger();
	}

	/**
	 * Appelle la méthode flush de chaque handler associé. Cette méthode sera
	 * appelée lors de l'arrêt de cette application pour finaliser les messages
	 * tamponnés.
	 *
	 * @see LogHandler.flush()
	 */
	public final synchronized void flushHandlers() {
		for (int k = 0, l = handlers.length; k < l; ++k) {
			// in case there are some remaining messages:
			handlers[k].flush();
		}
	}

	/**
	 * Ajoute l'handler spécifié à la liste des handlers associés pour cette
	 * instance. Un handler null est ignoré.
	 *
	 * @see LogHandler
	 */
	public final synchronized void addHandler(final LogHandler handler) {
		if (handler != null) {
			// The array is replaced, never changed in place, so a snapshot already taken by log
			// keeps its contents.
			handlers = Arrays.copyOf(handlers, handlers.length + 1);
			handlers[handlers.length - 1] = handler;
		}
	}

	/**
	 * Retourne la liste des handlers associés à ce logger.
	 *
	 * @return array des handlers associés pour ce logger. Attention, par défaut
	 *         le tableau est de longueur nulle, après la méthode init ce
	 *         tableau contient au moins un handler (le handler console par
	 *         défaut).
	 */
	public final synchronized LogHandler[] getHandlers() {
		// Returns the stored array itself; writing into it changes what later log calls publish
		// to.
		return this.handlers;
	}

	/**
	 * Publie un LogRecord (niveau, classe, méthode, message) vers tous les
	 * handlers, si le niveau est activé.
	 *
	 * @param level
	 *            niveau d'importance du message.
	 * @param className
	 *            nom de la classe de l'entité.
	 * @param methodName
	 *            nom de la méthode de l'entité.
	 * @param msg
	 *            texte du message.
	 */
	public final void log(final int level, final String className, final String methodName, final String msg) {
		// The array is read once, so handlers added while publishing don't receive this record.
		final LogHandler[] hands = this.handlers;
		// Levels are bit flags; the record is dropped when no bit matches enabledMask.
		if ((level & enabledMask) == 0)
			return;

		final LogRecord record = new LogRecord(level, className, methodName, msg);
		for (int k = 0, l = hands.length; k < l; ++k) {
			hands[k].publish(record);
		}
	}

	/**
	 * Publie un LogRecord (niveau, classe, méthode, message, exception) vers
	 * tous les handlers, si le niveau est activé.
	 *
	 * @param level
	 *            niveau d'importance du message.
	 * @param className
	 *            nom de la classe de l'entité.
	 * @param methodName
	 *            nom de la méthode de l'entité.
	 * @param msg
	 *            texte du message.
	 * @param thrown
	 *            exception associée au message.
	 */
	public final void log(final int level, final String className, final String methodName, final String msg, final Throwable thrown) {
		final LogHandler[] hands = this.handlers;
		if ((level & enabledMask) == 0)
			return;

		final LogRecord record = new LogRecord(level, className, methodName, msg);
		// The exception is attached after construction, since no constructor takes one.
		record.setThrown(thrown);
		for (int k = 0, l = hands.length; k < l; ++k) {
			hands[k].publish(record);
		}
	}

	/**
	 * Publie un LogRecord (niveau, classe, méthode, message, paramètre) vers
	 * tous les handlers, si le niveau est activé.
	 *
	 * @param level
	 *            niveau d'importance du message.
	 * @param className
	 *            nom de la classe de l'entité.
	 * @param methodName
	 *            nom de la méthode de l'entité.
	 * @param message
	 *            texte du message.
	 * @param object
	 *            objet associé au message via MessageFormat.format quand le
	 *            type du message correspond à un formatage approprié.
	 */
	public final void log(final int level, final String className, final String methodName, final String message, final Object object) {
		final LogHandler[] hands = this.handlers;
		if ((level & enabledMask) == 0)
			return;

		// The single object becomes a one-element parameter array.
		final LogRecord record = new LogRecord(level, className, methodName, message, object);
		for (int k = 0, l = hands.length; k < l; ++k) {
			hands[k].publish(record);
		}
	}

	/**
	 * Publie un LogRecord (niveau, classe, méthode, message, paramètres) vers
	 * tous les handlers, si le niveau est activé.
	 *
	 * @param level
	 *            niveau d'importance du message.
	 * @param className
	 *            nom de la classe de l'entité.
	 * @param methodName
	 *            nom de la méthode de l'entité.
	 * @param message
	 *            texte du message
	 * @param objects
	 *            tableau d'objets associés au message dans le cas d'un
	 *            formatage approprié.
	 */
	public final void log(final int level, final String className, final String methodName, final String message, final Object[] objects) {
		final LogHandler[] hands = this.handlers;
		if ((level & enabledMask) == 0)
			return;

		final LogRecord record = new LogRecord(level, className, methodName, message, objects);
		for (int k = 0, l = hands.length; k < l; ++k) {
			hands[k].publish(record);
		}
	}

}
