package com.qualafen.hyt.wgb.camera.photo.photoview.log;

/**
 * Has the same method names and parameter shapes as the static methods of android.util.Log: v, d,
 * i, w and e, each with and without a Throwable. An implementation can therefore forward calls to
 * Log or route them elsewhere without changing callers. The meaning of the returned int is left to
 * each implementation. For the i, w and e variants, tag has the same role as in the other methods.
 */
public interface Logger {
    /**
     * Send a VERBOSE log message.
     * @param tag
     *          , Used to identify the source of a log message. It usually identifies
     *          the class or activity where the log call occurs.
     * @param msg
     *          , The message you would like logged.
     */
    public int v(String tag, String msg);

    /**
     * Send a VERBOSE log message and log the exception.
     * @param tag
     *          , Used to identify the source of a log message. It usually identifies
     *          the class or activity where the log call occurs.
     * @param msg
     *          , The message you would like logged.
     * @param tr
     *          , An exception to log.
     */
    public int v(String tag, String msg, Throwable tr);

    /**
     * Send a DEBUG log message
     * @param tag
     *          , Used to identify the source of a log message. It usually identifies
     *          the class or activity where the log call occurs.
     * @param msg
     *          , The message you would like logged.
     */
    public int d(String tag, String msg);

    /**
     * Send a DEBUG log message and log the exception.
     * @param tag
     *          , Used to identify the source of a log message. It usually identifies
     *          the class or activity where the log call occurs.
     * @param msg
     *          , The message you would like logged.
     * @param tr
     *          , An exception to log.
     */
    public int d(String tag, String msg, Throwable tr);

    /**
     * Send a INFO log message
     *
     * @param msg
     *          The message you would like logged.
     */
    public int i(String tag, String msg);

    /**
     * Send a INFO log message and log the exception.
     * @param tag
     *          , Used to identify the source of a log message. It usually identifies
     *          the class or activity where the log call occurs.
     * @param msg
     *          , The message you would like logged.
     * @param tr
     *          , An exception to log.
     */
    public int i(String tag, String msg, Throwable tr);

    /**
     * Send a WARN log message
     *
     * @param msg
     *          The message you would like logged.
     */
    public int w(String tag, String msg);

    /**
     * Send a WARN log message and log the exception.
     * @param tag
     *          , Used to identify the source of a log message. It usually identifies
     *          the class or activity where the log call occurs.
     * @param msg
     *          , The message you would like logged.
     * @param tr
     *          , An exception to log.
     */
    public int w(String tag, String msg, Throwable tr);

    /**
     * Send a ERROR log message
     *
     * @param msg
     *          The message you would like logged.
     */
    public int e(String tag, String msg);

    /**
     * Send a ERROR log message and log the exception.
     * @param tag
     *          , Used to identify the source of a log message. It usually identifies
     *          the class or activity where the log call occurs.
     * @param msg
     *          , The message you would like logged.
     * @param tr
     *          , An exception to log.
     */
    public int e(String tag, String msg, Throwable tr);

}
