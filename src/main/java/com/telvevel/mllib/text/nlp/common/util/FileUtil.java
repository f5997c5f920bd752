package com.telvevel.mllib.text.nlp.common.util;

/**
 * Utility for operations on {@link File}.
 *
 */
public class FileUtil {
	/**
	 * Check that the file name only contains letters, digits, '.' and '_',
	 * does not begin or end with '.', and has a length within [1, 32]
	 * @param fileName
	 * @throws FileNameFormatException
	 */
	public static void checkFileName(String fileName) throws FileNameFormatException {
		if(fileName==null)
			throw new FileNameFormatException("File name is null.");

		// This runs before the charAt calls below, so an empty name is rejected here instead of
		// indexing out of range.
		if(fileName.length()==0 || fileName.length()>32)
			throw new FileNameFormatException("The length of file name must be greater than 0 and less than or equal to 32.");

		if(fileName.charAt(0)=='.' || fileName.charAt(fileName.length()-1)=='.')
			throw new FileNameFormatException("File name must not start or end with '.'. ");

		for (int i = 0; i < fileName.length(); i++) {
			char ch = fileName.charAt(i);

			// These tests accept Unicode letters and digits, not only ASCII a-zA-Z0-9.
			if(!CharacterUtil.isLetter(ch)&&!CharacterUtil.isNumber(ch)&&ch!='.'&&ch!='_')
				throw new FileNameFormatException("Invalid format of file name, only can contain 'a-zA-Z0-9._'. found: "+fileName);
		}
	}
}
