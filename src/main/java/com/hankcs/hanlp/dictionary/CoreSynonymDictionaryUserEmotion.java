/*
 * Loads a space-separated synonym table with emotion columns once, at class initialization, from a
 * file path in NLPService.Config, and answers lookups from two static maps. SY maps each line's
 * first token, a group key, to a CoreDictionarySynonymNode holding the line's words plus its
 * affection and entify columns. SYYL maps each word to all keys it appears under. Find_SY_Word_POf
 * goes word to SYYL keys to SY nodes, keeping node contents only for keys ending in "=". An
 * exception escaping the load exits the process with status -1.
 */
package com.hankcs.hanlp.dictionary;


import com.telvevel.enlp.NLPService;
import com.hankcs.hanlp.dictionary.common.CommonSynonymDictionary;
import com.hankcs.hanlp.utility.Predefine;

import java.io.BufferedReader;
import java.io.FileInputStream;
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
public class CoreSynonymDictionaryUserEmotion
{
	static CommonSynonymDictionary dictionary;
	public static Map<String, CoreDictionarySynonymNode>  SY=new Hashtable<String, CoreDictionarySynonymNode>();
   public static Map<String, Set<String>>    SYYL=new Hashtable<String, Set<String>>();
	static
	{
		try
		{

			long start = System.currentTimeMillis();
			create(new FileInputStream(NLPService.Config.CoreSynonymEmotionDictionaryDictionaryPath));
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
		try {
			reader = new BufferedReader(new InputStreamReader(
					input, "UTF-8"));// 一次读取一行
			while ((tempString = reader.readLine()) != null) {
				// 处理一行数据，第一个匹配 分割成大集合的第一个词语，其他的并列词语放入list中
			
				String[] array = tempString.split(" ");
				CoreDictionarySynonymNode emotion=new CoreDictionarySynonymNode();
				List<String> CuSY = new ArrayList<String>();
				CuSY = new ArrayList<String>();
				// Lines with fewer than two tokens skip this block and store a node with an empty
				// word list and null affection and entify.
				if (array.length>=2) {
					int EmotionIndex=0;
					// 倒数第二列为0~3时，末两列分别是情感和实体，否则末列是情感
					if (array[array.length-2].equals("0")||array[array.length-2].equals("1")||array[array.length-2].equals("2")||array[array.length-2].equals("3")) {
						EmotionIndex=2;
					}else
					{
						EmotionIndex=1;
					}
					// Example: "K= a b 2 x" has "2" second to last, so EmotionIndex is 2 and the
					// loop stops before index 3, giving words a, b, affection "2" and entify "x".
					// For "K= a b 3" the second-to-last token is "b", so the words are a, b,
					// affection is "3" and entify is "#".
					for (int i=0;i<array.length-EmotionIndex;i++) {
						if (i>0&&i<array.length-EmotionIndex) {
							CuSY.add(array[i].toString());
							Set<String> num=new HashSet<String>();
						if (SYYL.containsKey(array[i].toString())) {
							num=SYYL.get(array[i].toString());
							// The stored set is changed in place, so no second put is needed.
							num.add(array[0]);
						}else
						{
							num.add(array[0]);
							SYYL.put(array[i].toString(), num);
						}
							
						}
					}
					if (EmotionIndex==2) {
						emotion.affection=array[array.length-2];
						emotion.entify=array[array.length-1];
					}else if (EmotionIndex==1) {
						emotion.affection=array[array.length-1];
						emotion.entify="#";
					}
				}
				
				emotion.synonymword=CuSY;
				
				// A repeated key replaces the earlier line's node.
				SY.put(array[0],emotion);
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
	public static List<CoreDictionarySynonymNode> Find_SY_Word_POf(String word) {
		Set<String> numList=FindNumList(word);
		List<CoreDictionarySynonymNode> syword=new ArrayList<CoreDictionarySynonymNode>();
		if (numList.size()>0) {
			Iterator<String> it=numList.iterator();
			while (it.hasNext()) {
				String num=it.next().toString();
				if (!num.trim().equals("")) {
					// Keys not ending in "=" add the fresh node from FindSYPOf, so the list can
					// hold nodes whose fields are null.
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
	public static CoreDictionarySynonymNode FindSYPOf(String numSY) {
		CoreDictionarySynonymNode curnode=new CoreDictionarySynonymNode();
		if (SY.get(numSY)!=null) {
			String flag=numSY.substring(numSY.length()-1);
			if (flag.equals("=")) {
				// The stored node itself is returned, so changes to it show in SY; in every other
				// case the new node keeps its null fields.
				curnode=SY.get(numSY);
			}
		}
		return curnode;
	}
	
	
	public static Set<String> FindNumList(String word) {
		Set<String> numlist=new HashSet<String>();
		if (SYYL.containsKey(word)) {
			numlist=SYYL.get(word);
		}
		return numlist;
	}
	
	
	public static void main(String[] args) {
		System.out.print(Find_SY_Word_POf("不谢"));
	}
}
