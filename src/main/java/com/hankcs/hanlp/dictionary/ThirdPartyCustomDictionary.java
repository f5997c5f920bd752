/*
 * Keeps a per-instance word dictionary in its own double-array trie, apart from the inherited one,
 * plus a BinTrie for words added at run time. The constructor fills the double-array trie from the
 * binary cache when that loads cleanly, otherwise from the text files listed in
 * CustomDictionary.path. Added words are first offered to thirdPartyDat.set and, when that returns
 * false, go into the BinTrie. Each of them gets nature xud with frequency 1, while the nature text
 * passed in is kept in wordNatureMap. Lookups check the double-array trie first, then the BinTrie.
 */
package com.hankcs.hanlp.dictionary;


import com.telvevel.enlp.NLPService;
import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.collection.trie.DoubleArrayTrie;
import com.hankcs.hanlp.collection.trie.bintrie.BinTrie;
import com.hankcs.hanlp.corpus.io.ByteArray;
import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.dictionary.other.CharTable;
import com.hankcs.hanlp.utility.Predefine;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 自定义词典<br>
 * 动态增加，不保存到词典文件
 */
public class ThirdPartyCustomDictionary extends CustomDictionary
{
	private String fid;
	/**
	 * Key is the word as passed to insertWord, before normalization; value is the nature text
	 * before the first split tag, filled only when a nature string is given.
	 */
	private Map<String, String> wordNatureMap = new HashMap<String, String>();
	/**
	 * Created on the first insert that thirdPartyDat.set rejects and null until then, so every
	 * reader checks it for null first.
	 */
	public BinTrie<CoreDictionary.Attribute> thirdPartyTrie;
	public DoubleArrayTrie<CoreDictionary.Attribute> thirdPartyDat;

	public ThirdPartyCustomDictionary(){
		thirdPartyDat =new DoubleArrayTrie<CoreDictionary.Attribute>();
		// thirdPartyDat must exist before load, since both loading paths write into it.
		load();
	}
	
	/**
	 * 加载主词典以及用户词典
	 */
	@SuppressWarnings("unchecked")
	private void load()
	{
		long start = System.currentTimeMillis();
		// The binary cache at CustomDictionary.path[0] + ".bin" is tried first; the text files in
		// CustomDictionary.path are read only when that fails.
		if (!loadDat1(CustomDictionary.path[0]))
		{
			for (String path : CustomDictionary.path)
			{
				// loadMainDictionary reads every entry of path on each call, not just this one,
				// rebuilds thirdPartyDat from all of them and returns true.
				if (!loadMainDictionary(path))
				{
					Predefine.logger.warning("自定义词典" + path + "加载失败");
				}
				else
				{
					System.out.println("自定义词典" + path + "加载成功");
				}
			}

		}
		Predefine.logger.info("自定义词典加载成功:" + dat.size() + "个词条，耗时" + (System.currentTimeMillis() - start) + "ms");
	}
	
	/**
	 * 得到wordNature 表中的一个词语的词性串
	 */
	public String getWordNatureStrfromMap(String word){
		// Returns null for words never inserted with a nature string; lookup uses the unnormalized
		// word.
		return wordNatureMap.get(word);
	}

	/**
	 * 获得单词对应的词性，查不到时返回null。
	 * 
	 * @param word 单词
	 * @return 单词对应的词性
	 */
	public Nature getWordNature(String word)
	{
		// The word is uppercased and normalized before lookup in this app's own dictionary.
		word = word.toUpperCase();
		if (HanLP.Config.Normalization)
			word = CharTable.convert(word);
		// Words from the text files carry their listed natures, while words added through
		// insertWord all carry xud.
		CoreDictionary.Attribute attribute = thirdPartyDat.get(word);
		if (attribute == null && thirdPartyTrie != null)
		{
			attribute = thirdPartyTrie.get(word);
		}

		// Only the first nature is reported, e.g. an entry "w nz 5 v 2" yields nz.
		if (attribute == null || attribute.nature[0] == null)
		{
			return null;
		}
		else
		{

			return attribute.nature[0];
		}
	}

	/**
	 * 读取正规化过的词典，加快加载速度。
	 */
	private boolean loadDat1(String path)

	{
		try
		{
			ByteArray byteArray = ByteArray.createByteArray(path + ".bin");
			// Cache layout: an int entry count, then per entry its total frequency, its nature
			// count and that many (nature ordinal, frequency) int pairs, followed by the trie data
			// that thirdPartyDat.load reads.
			int size = byteArray.nextInt();
			CoreDictionary.Attribute[] attributes = new CoreDictionary.Attribute[size];
			final Nature[] natureIndexArray = Nature.values();
			for (int i = 0; i < size; ++i)
			{
				int currentTotalFrequency = byteArray.nextInt();
				int length = byteArray.nextInt();
				attributes[i] = new CoreDictionary.Attribute(length);
				attributes[i].totalFrequency = currentTotalFrequency;
				for (int j = 0; j < length; ++j)
				{
					// The nature is stored as its position in Nature.values(); an out-of-range
					// value throws, and this method then returns false.
					attributes[i].nature[j] = natureIndexArray[byteArray.nextInt()];
					attributes[i].frequency[j] = byteArray.nextInt();
				}
			}
			// Leftover bytes after the trie mean the cache does not match this layout, so load
			// falls back to the text files.
			if (!thirdPartyDat.load(byteArray, attributes) || byteArray.hasMore())
				return false;
		}
		catch (Exception e)
		{
			Predefine.logger.warning("读取失败，问题发生在" + e);
			return false;
		}
		return true;
	}

	/**
	 * 往自定义词典中插入一个新词（动态增量)<br>
	 * 动态增加不会顺便持久化，永远只用内存中的结构。
	 *
	 * @param word 新词
	 * @return 是否插入成功（word为null时失败）
	 */
	public boolean insertWord(String word, String natureWithFrequency)
	{

		if (word == null)
			return false;
		if (natureWithFrequency != null)
		{
			// Only the text before the first WordNatureFrequencySplitTag match is kept;
			// String.split treats that tag as a regular expression.
			natureWithFrequency = natureWithFrequency.trim();
			String[] elements = natureWithFrequency.split(NLPService.Config.WordNatureFrequencySplitTag, 2);
			wordNatureMap.put(word, elements[0]);
		}

		if (HanLP.Config.Normalization)
			word = CharTable.convert(word);
		
		// The stored attribute does not depend on natureWithFrequency, which only reaches
		// wordNatureMap.
		CoreDictionary.Attribute att = new CoreDictionary.Attribute(Nature.xud, 1) ;
		
		// When set returns false the word goes into the BinTrie, so once word is non-null this
		// method returns true.
		if (thirdPartyDat.set(word, att))
			return true;
		if (thirdPartyTrie == null)
			thirdPartyTrie = new BinTrie<CoreDictionary.Attribute>();
		thirdPartyTrie.put(word, att);
		return true;
	}
	
	protected boolean loadMainDictionary(String mainPath)
    {
        Predefine.logger.info("自定义词典开始加载:" + mainPath);
        TreeMap<String, CoreDictionary.Attribute> map = new TreeMap<String, CoreDictionary.Attribute>();
        try
        {
            // path here is the inherited list of configured files, so mainPath is used only in log
            // messages.
            for (String p: path)
            {


                    Nature defaultNature = Nature.n;
                    // An entry may name a default nature after its first space, e.g. "a.txt ns"
                    // loads a.txt with ns; an unknown nature logs an error and skips that file.
                    int cut = p.indexOf(' ');
                    if (cut > 0)
                    {
                        // 有默认词性
                        String nature = p.substring(cut + 1);
                        p = p.substring(0, cut);
                        try
                        {
                            defaultNature = Nature.valueOf(nature);
                        }
                        catch (Exception e)
                        {
                            Predefine.logger.severe("配置文件【" + p + "】写错了！" + e);
                            continue;
                        }
                    }

                    Predefine.logger.info(
                                "以默认词性[" + defaultNature + "]加载自定义词典" + p + "中……");
                    boolean success = loadDictionary(p, defaultNature, map);
                    if (!success)
                        Predefine.logger.warning("失败：" + p);


            }
            if (map.size() == 0)
            {
                Predefine.logger.warning("没有加载到任何词条");
                // The placeholder keeps build from getting an empty map; its value is null.
                map.put("未##它", null);    // 当作空白占位符
            }
            thirdPartyDat.build(map);
        }
        catch (Exception e)
        {
            Predefine.logger.warning("自定义词典" + mainPath + "缓存失败！" + e);
        }
        return true;
    }
	
	public boolean loadDictionary(String path, Nature defaultNature, TreeMap<String, CoreDictionary.Attribute> map)
    {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8")))
        {
            String line;

            while ((line = br.readLine()) != null)
            {
                String param[] = line.split("\\s");
                // An empty line, or one starting with whitespace, gives an empty first token and
                // is skipped.
                if (param[0].length() == 0)
                {
                    // 可能是多余的空格
                    continue;
                }

                if (HanLP.Config.Normalization)
                    param[0] = CharTable.convert(param[0]);
                // Natures come in (nature, frequency) pairs after the word: "w nz 5 v 2" has 5
                // tokens, so 2 natures with total frequency 7. "w nz" gives 0 and uses
                // defaultNature, and an odd trailing token is ignored.
                int natureCount = (param.length - 1) / 2;
                CoreDictionary.Attribute attribute;
                if (natureCount == 0)
                {
                    attribute = new CoreDictionary.Attribute(defaultNature);
                }
                else
                {
                    attribute = new CoreDictionary.Attribute(natureCount);
                    for (int i = 0; i < natureCount; ++i)
                    {
                        // An unknown nature or a non-numeric frequency throws, which ends reading
                        // of the whole file with false, though entries already put stay in map.
                        attribute.nature[i] = Enum.valueOf(Nature.class, param[1 + 2 * i]);
                        attribute.frequency[i] = Integer.parseInt(param[2 + 2 * i]);
                        attribute.totalFrequency += attribute.frequency[i];
                    }
                }
                // The map is shared across files, so a word seen again replaces its earlier
                // attribute.
                map.put(param[0], attribute);
            }
        }
        catch (Exception e)
        {
            Predefine.logger.severe("自定义词典" + path + "读取错误！" + e);
            return false;
        }

        return true;
    }
	
	public String getFid() {
		return fid;
	}


	public void setFid(String fid) {
		this.fid = fid;
	}

	/**
	 * 往自定义词典中插入一个新词（动态增量)<br>
	 * 动态增加不会顺便持久化，永远只用内存中的结构。
	 *
	 * @param word 新词
	 * @return 是否插入成功（已存在时返回false）
	 */
	public boolean addWord(String word)
	{

		if (HanLP.Config.Normalization)
			word = CharTable.convert(word);

		// An existing word is not replaced; the result is then false.
		if (containsWord(word))

			return false;

		return insertWord(word, null);
	}

	/**
	 * 往自定义词典中插入一个新词（动态增量)<br>
	 * 动态增加不会顺便持久化，永远只用内存中的结构。
	 *
	 * @param word               新词
	 * @param natureWithFrequency 词性和频次
	 * @return 是否插入成功（已存在时返回false）
	 */
	public boolean addWord(String word, String natureWithFrequency)
	{

		// Unlike the one-argument form, the word is checked as given, without normalization;
		// insertWord normalizes it afterwards.
		if (containsWord(word))

			return false;

		return insertWord(word, natureWithFrequency);
	}

	/**
	 * 往自定义词典中批量插入新词（动态增量)<br>
	 * 动态增加不会顺便持久化，永远只用内存中的结构。
	 *
	 * @param wordList
	 * @return 全部插入成功时为true
	 */
	public boolean addWord(List<String> wordList)
	{
		boolean status = true;

		// Every word is tried even after a failure; status only records whether any was already
		// present.
		for (int i = 0; i < wordList.size(); i++)
		{
			String word = wordList.get(i);
			if (!addWord(word))
			{
				status = false;
			}
		}

		return status;
	}

	/**
	 * 往自定义词典中批量插入新词（动态增量)<br>
	 * 动态增加不会顺便持久化，永远只用内存中的结构。
	 *
	 * @param wordList
	 * @param natureWithFrequencyList
	 * @return 全部插入成功时为true，两个列表为空或长度不一致时为false
	 */
	public boolean addWord(List<String> wordList, List<String> natureWithFrequencyList)
	{
		if (wordList ==null || natureWithFrequencyList ==null || wordList.size() != natureWithFrequencyList.size())
		{
			return false;
		}

		boolean status = true;

		for (int i = 0; i < wordList.size(); i++)
		{
			String word = wordList.get(i);
			String natureWithFrequency = natureWithFrequencyList.get(i);
			if (!addWord(word, natureWithFrequency))
			{
				status = false;
			}
		}

		return status;
	}

	/**
	 * 存在
	 *
	 * @param key
	 * @return 是否已存在
	 */
	public boolean containsWord(String key)
	{
		// exactMatchSearch gives a non-negative index on a hit; the key is matched as given, with
		// no uppercasing or normalization.
		if (thirdPartyDat.exactMatchSearch(key) >= 0)
			return true;
		if (thirdPartyTrie != null && thirdPartyTrie.containsKey(key))
			return true;
		return false;
	}

}
