/*
 * A checked exception that carries a numeric error code plus string parameters and builds its text
 * from them. The constants group template errors (1x) and training-file errors (2x); getMessage
 * picks a sentence by code and places the parameters in it.
 */
package com.telvevel.mllib.crf;

/**
 * 自定义异常
 */
public class CrfLeanException extends Exception {
	private static final long serialVersionUID = -6172334603269734736L;

	public static final int TEMPLET_FILE_NOT_FOUND = 10;
	public static final int TEMPLET_FILE_READ_ERROR = 11;
	public static final int TEMPLET_FORMAT_ERROR = 12;
	public static final int TEMPLET_EMPTY = 13;

	public static final int TRAINING_FILE_NOT_FOUND = 20;
	public static final int TRAINING_FILE_READ_ERROR = 21;
	public static final int TRAINING_FILE_COLUMNS_INCOMPATIBLE = 22;
	public static final int TRAINING_FILE_COLUMNS_SIZE_ERROR = 23;

	private int errCode;
	private String[] param;

	/**
	 * The parameter order matters to getMessage. For the not-found codes param[0] is the path. For
	 * the format and column codes param[0] is the detail text and param[1] is the line shown in
	 * brackets. A missing entry throws ArrayIndexOutOfBoundsException when the message is read.
	 */
	public CrfLeanException(int code, String... param) {
		this.errCode = code;
		this.param = param;
	}

	@Override
	public String getMessage() {
		if (errCode == TEMPLET_FILE_NOT_FOUND) {
			return "System cannot find the templet file: " + param[0];
		} else if (errCode == TEMPLET_FILE_READ_ERROR) {
			return "Reading templet file error. ";
		} else if (errCode == TEMPLET_FORMAT_ERROR) {
			return "Invalid templet in line [" + param[1] + "], " + param[0];
		} else if (errCode == TEMPLET_EMPTY) {
			return "There are no valid templetes.";
		} else if (errCode == TRAINING_FILE_NOT_FOUND) {
			return "System cannot find the training data file: " + param[0];
		} else if (errCode == TRAINING_FILE_READ_ERROR) {
			return "Reading training data file error. ";
		} else if (errCode == TRAINING_FILE_COLUMNS_INCOMPATIBLE) {
			return "Columns incompatible in line [" + param[1] + "], " + param[0];
		} else if (errCode == TRAINING_FILE_COLUMNS_SIZE_ERROR) {
			return "Columns count in line [" + param[1] + "] not greater than 1, " + param[0];
		}

		// A code matched by no branch yields a null message.
		return null;
	}
}
