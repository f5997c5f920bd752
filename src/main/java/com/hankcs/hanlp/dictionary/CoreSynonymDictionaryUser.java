/*
 * Loads a space-separated synonym table once, when the class is first used, into three static
 * maps, and answers synonym lookups from them. Each line's first token is a group key and the
 * other tokens are its words: SY maps key to word list, SYY maps each word to the last key it
 * appeared under, and SYYL maps each word to every key it appeared under. A lookup goes word to
 * SYYL keys to SY lists, keeping words only for keys that end in "=". An exception while opening
 * the stream exits the process with status -1.
 */
package com.hankcs.hanlp.dictionary;

import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.corpus.io.IOUtil;
import com.hankcs.hanlp.dictionary.common.CommonSynonymDictionary;
import com.hankcs.hanlp.utility.Predefine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 使用《同义词词林》的同义词词典
 *
 */
public class CoreSynonymDictionaryUser
{
	static CommonSynonymDictionary dictionary;
	public static Map<String, List<String>>  SY=new Hashtable<String, List<String>>();
   public static Map<String, String>  SYY=new Hashtable<String, String>();
   public static Map<String, Set<String>>    SYYL=new Hashtable<String, Set<String>>();
	static
	{
		try
		{

			long start = System.currentTimeMillis();
			create(IOUtil.newInputStream(HanLP.Config.CoreSynonymDictionaryDictionaryPath));
			Predefine.logger.info("载入核心同义词词典成功，耗时 " + (System.currentTimeMillis() - start) + " ms");
		}
		catch (Exception e)
		{
			System.err.println("载入核心同义词词典失败" + e);

			System.exit(-1);
		}
	}

	private static void create( InputStream input) {
		BufferedReader reader = null;
		String tempString = null;
		int line = 1;
		List<String> CuSY = new ArrayList<String>();
		try {
			reader = new BufferedReader(new InputStreamReader(
					input, "UTF-8"));// 一次读取一行
			while ((tempString = reader.readLine()) != null) {
				// 处理一行数据，第一个匹配 分割成大集合的第一个词语，其他的并列词语放入list中
				String[] array = tempString.split(" ");
				CuSY = new ArrayList<String>();
				for (int i=0;i<array.length;i++) {
					
					if (i>0) {
						CuSY.add(array[i].toString());
						// A later line listing the same word replaces its SYY entry: lines "K1= a"
						// then "K2= a" leave SYY a→K2=, while SYYL keeps {K1=, K2=}.
						SYY.put(array[i], array[0]);
						Set<String> num=new HashSet<String>();
					if (SYYL.containsKey(array[i].toString())) {
						num=SYYL.get(array[i].toString());
						num.add(array[0]);
						SYYL.put(array[i].toString(), num);
						
					}else
					{
						num.add(array[0]);
						SYYL.put(array[i].toString(), num);
					}
						
					}
				}
				// A repeated key replaces the earlier line's word list, and a line with no spaces
				// stores its key with an empty list.
				SY.put(array[0],CuSY);
				line++;
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		} 
	}
	

/*
 * 获取对应的近义词列表 “/”第一个字 代表这个近义词分类 =这个词代表近义词 #代表词语相关 @代表独立意义
 */
	public static List<List<String>> Find_SY_Word_POf(String word) {
		Set<String> numList=FindNumList(word);
		List<List<String>> syword=new ArrayList<List<String>>();
		if (numList.size()>0) {
			Iterator<String> it=numList.iterator();
			while (it.hasNext()) {
				String num=it.next().toString();
				// Keys that are blank after trimming are skipped. A key not ending in "=" still
				// adds an empty list, so the result can hold empty entries, in set order rather
				// than file order.
				if (!num.trim().equals("")) {
					syword.add(FindSYPOf(num));
				}
			}
			return syword;
		}else
		{
			return syword;
		}
	}
	
	
	/*
	 * 根据编号取值
	 */
	public static List<String> FindSYPOf(String numSY) {
		List<String> CurrSy=new ArrayList<String>();
		if (SY.get(numSY)!=null) {
			String flag=numSY.substring(numSY.length()-1);
			// Only keys whose last character is "=" yield words, and they are copied into a new
			// list, so callers can change the result without touching SY.
			if (flag.equals("=")) {
				CurrSy.addAll(SY.get(numSY));
			}
		}
       
		return CurrSy;
	}
	
	
	public static Set<String> FindNumList(String word) {
		Set<String> numlist=new HashSet<String>();
		if (SYYL.containsKey(word)) {
			// The stored set itself is returned when present, so changes to it show in SYYL; an
			// unknown word gets a new empty set.
			numlist=SYYL.get(word);
		}
		return numlist;
	}
	
	
	public static void main(String[] args) {
		System.out.print(Find_SY_Word_POf("累"));
	}
}
