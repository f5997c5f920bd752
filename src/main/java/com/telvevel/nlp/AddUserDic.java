package com.telvevel.nlp;

/**
 * Made once by {@link GetSegFun} before it segments. User words reach HanLP through its own
 * custom dictionary (CustomDictionary.path), so there is nothing more to load here.
 */
public class AddUserDic {
}
