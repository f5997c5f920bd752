/*
 * Tags pronoun and relation spans in one segmented sentence. At class load, word lists and
 * numbered config lines are read from files into shared static sets and a map. Each instance
 * copies a sentence's token and part-of-speech maps, keyed 0..n-1. A pass such as
 * isExitRenJiaDaJiaBaobao scans for start tokens and calls checkAfterSegLogic: it absorbs the
 * words that follow into one span, writes a single placeholder token into a rebuilt map, and
 * appends the span text to one of four lists. mergeResult later swaps each placeholder for the
 * next list entry wrapped in tags, so placeholders and list entries must be produced in the same
 * order.
 */
package com.telvevel.enlp.namedentity;


import com.telvevel.enlp.NLPService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.commons.io.FileUtils;

/**
 *         描述:
 *          1.静态变量的初始化
 *          2.文本 文本分词 词性
 *          3.抽象方法:
 *                  3.1.代词命名实体识别:
 *                  3.2.校验代词命名实体:
 *          4.数据检验
 */
public abstract class EPersonNameEntity {
    /**
     * Values starting with START, plus END, are the tags written into the final text. The sign
     * values are placeholder tokens put into the segment map by checkAfterSegLogic and matched
     * back by exact equality in mergeResult, so each sign value must differ from any real token
     * and from every other sign value.
     */
    public enum PPRenum {
        /**
         * 识别代词NER、关系、无关系,的具体标记
         */
        first_person("<START:PPR-1-S>"),// 第一人称
        first_person_plural("<START:PPR-1-P>"),// 第一人称复数
        second_person("<START:PPR-2-S>"),// 第二人称
        second_person_plural("<START:PPR-2-P>"),// 第二人称复数
        third_person("<START:PPR-3-S>"),// 第三人称
        third_person_plural("<START:PPR-3-P>"),// 第三人称复数
        unknown_PPR("<START:PPR>"),// 未知代词
        unknown_PPRP("<START:PPR-P>"),// 未知代词复数
        unknown_PS_third_person("<START:PPR-3>"),// 未知第三人称单复数
        end_PPR("<END>"),// 描述结束符号
        error_PPR("error"),// ner结果未知

        /**
         * Sign values name the list a placeholder draws from in mergeResult: plain PPR signs use
         * listOfPPR, Ner signs listOfNER, Rel signs listOfRelation, and Rdb, PPRP and PPRU signs
         * listOfRdb.
         */
        sign_FP("PPR1S"),sign_FPP("PPR1P"),// 第一人称单复数
        sign_SP("PPR2S"),sign_SPP("PPR2P"),// 第二人称单复数
        sign_TP("PPR3S"),sign_TPP("PPR3P"), sign_UNTP("PPR3"),// 第三人称单数 复数 未知
        sign_PPRP("PPRP"),sign_PPRU("PPRU"),// 关系主人

        sign_Empty(""),
        sign_NERTP("NerPPR3S"),sign_NERTPP("NerPPR3P"), sign_NERUNTP("NerPPR3"), // NER第三人称单数 复数 未知
        sign_RELTP("RelPPR3S"),sign_RELTPP("RelPPR3P"), sign_RELUNTP("RelPPR3"), // 关系第三人称单数 复数 未知
        sign_RdbTP("RdbPPR3S"),sign_RdbTPP("RdbPPR3P"), sign_RdbUNTP("RdbPPR3")// 关系主人
        ;

        /**
         * Set once by the constructor; value() returns it unchanged.
         */
        private String _value = null;

        private PPRenum(String value) {
            _value = value;
        }

        public String value() {
            return _value;
        }
    }

    // 配置文件路径
    private static final String configRegexPath = NLPService.Config.ConfigRegexPath;

    /**
     * All paths are read from NLPService.Config once, when the class loads. Changing the config
     * afterwards does not reload these sets.
     */
    private static final String relativesPPath = NLPService.Config.RelativesPPath;
    private static final String relativesSPath = NLPService.Config.RelativesSPath;
    private static final String specialPath = NLPService.Config.SpecialPath;
    private static final String relativesPath = NLPService.Config.RelativesPath;
    private static final String exceptNerPath = NLPService.Config.ExceptNerPath;
    private static final String amendRelativesPath = NLPService.Config.AmendRelativesPath;
    private static final String mergedWordsListPath = NLPService.Config.MergedWordsListPath;
    private static final String mergedWordsListOnePath = NLPService.Config.MergedWordsListOnePath;
    private static final String mergedWordsListTwoPath = NLPService.Config.MergedWordsListTwoPath;


    /**
     * Token text by position. Keys are expected to run 0..size-1, because every loop in this class
     * walks them by index up to size().
     */
    public Map<Integer,String> oriSentenceSegment = new HashMap<Integer,String>();//分词
    /**
     * Part-of-speech tag for the token at the same key in oriSentenceSegment; both maps must stay
     * the same length and aligned.
     */
    public Map<Integer,String> oriSentenceNature = new HashMap<Integer,String>();//词性
    /**
     * Span texts are appended in sentence order by checkAfterSegLogic and removed from the front
     * by doWithMerge, so this list works as a queue.
     */
    protected List<String> listOfPPR = new ArrayList<String>();	//代词列表
    protected List<String> listOfNER = new ArrayList<String>();	//NER列表
    protected List<String> listOfRelation = new ArrayList<String>();	//关系
    /**
     * Receives spans for chooseList 4 and for any value other than 1, 2 or 3. It is fed the PPRP,
     * PPRU and Rdb placeholders.
     */
    protected List<String> listOfRdb = new ArrayList<String>();
    /**
     * 使用的比较频繁的集合
     */
    protected static Map<Integer,String> mapConfigRegex = new HashMap<Integer,String>();
    /**
     * The empty initializers run first and are then replaced by the static block below, which
     * comes later in the source.
     */
    protected static HashSet<String> hashSetPlural = new HashSet<String>();//复数关系词集合
    protected static HashSet<String> hashSetSingular = new HashSet<String>();//单数关系词集合
    protected static HashSet<String> hashSetSpecial = new HashSet<String>();//特殊词汇集合
    protected static HashSet<String> hashSetRelation = new HashSet<String>();//关系词汇集合
    protected static HashSet<String> hashSetExceptNer = new HashSet<String>();//排除NER
    protected static HashSet<String> hashSetRelatives = new HashSet<String>();//修正关系词
    protected static HashSet<String> hashSetPartForYES = new HashSet<String>();//合并词
    protected static HashSet<String> hashSetPartForYES1 = new HashSet<String>();//合并词
    /**
     * The three merge-word sets are checked together: a word found in any of them ends a scan by
     * being absorbed into the span.
     */
    protected static HashSet<String> hashSetPartForYES2 = new HashSet<String>();//合并词

    //读取配置文件放到Map里面, 以行号为键
    protected static Map<Integer,String>  getHashMap(String filename)
    {
        //创建一个HashMap对象
        Map<Integer,String> mapTemp = new HashMap<Integer,String>();
        try
        {
            List<String> stringList = null;
            stringList = FileUtils.readLines(new File(filename));
            for(String strs : stringList)
            {
                mapTemp.put(mapTemp.size(), strs);
            }
        }
        catch (Exception ex)
        {
            // A read failure is only printed, and the method returns whatever is in the map,
            // usually empty. Any later get(n) then returns null.
            System.out.println(ex.toString());
        }
        return mapTemp;
    }

    // 读取配置文件放到HashSet里面
    protected static HashSet<String> getHashSet(String filename)
    {
        //创建一个HashSet对象
        HashSet<String> hashSet = new HashSet<String>();
        try
        {
            List<String> stringList = null;
            stringList = FileUtils.readLines(new File(filename));
            for(String strs : stringList)
            {
                // Duplicate lines collapse into one entry, and line order is lost.
                hashSet.add(strs);
            }
        }
        catch (Exception ex)
        {
            // A missing or unreadable file leaves the set empty, so every contains check against
            // it returns false.
            System.out.println(ex.toString());
        }
        return hashSet;
    }

    /**
     * Raw sentence text, kept alongside the token maps. No method shown here reads it.
     */
    public String text="";


    /**
     * 静态变量初始化: 加载配置文件中的集合
     * */
    static
    {
        try
        {
            // Both getHashMap and getHashSet catch their own exceptions, so a bad path only yields
            // an empty collection; this outer catch does not see read failures.
            mapConfigRegex = getHashMap(configRegexPath);
            //复数关系词
            hashSetPlural = getHashSet(relativesPPath);
            //单数关系词
            hashSetSingular = getHashSet(relativesSPath);
            //特殊情况
            hashSetSpecial = getHashSet(specialPath);
            //需要匹配的关系
            hashSetRelation = getHashSet(relativesPath);
            //需要排除的NER
            hashSetExceptNer = getHashSet(exceptNerPath);
            //修正的关系
            hashSetRelatives = getHashSet(amendRelativesPath);
            //合并词
            hashSetPartForYES = getHashSet(mergedWordsListPath);
            hashSetPartForYES1 = getHashSet(mergedWordsListOnePath);
            hashSetPartForYES2 = getHashSet(mergedWordsListTwoPath);
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
        }
    }


    /**
     * Leaves text empty and both maps empty. The scanning and merging loops do nothing until the
     * maps are filled through setSegAndNatureMap.
     */
    EPersonNameEntity(){}

    /***
     *
     * @param ori_text				//原文本
     * @param m_oriSentenceSegment	//分词结果
     * @param m_oriSentenceNature	//词性结果
     */
    EPersonNameEntity(String ori_text, Map<Integer,String> m_oriSentenceSegment,Map<Integer,String> m_oriSentenceNature)
    {
        this.text = ori_text;
        // Copies the caller's maps instead of keeping them, so later rewrites of the instance maps
        // leave the caller's maps unchanged.
        setSegAndNatureMap(m_oriSentenceSegment,m_oriSentenceNature);
    }

    /***********************		抽象方法 start		*******************************/
    protected abstract List<String> ePronounsNerRekative();

    // 将nlp分析的结果放到本地数据
    protected abstract void sycSegAndNatureMap(Map<Integer,String> oriSentenceSegment,Map<Integer,String> oriSentenceNature);
    /**
     * Reads the source keys 0..size-1 by index and writes into the existing field maps without
     * clearing them. Source keys must be contiguous from 0. With keys {1,2}, size is 2, so keys 0
     * and 1 are read, null is stored at 0, and key 2 is never copied.
     */
    protected void setSegAndNatureMap(Map<Integer,String> m_oriSentenceSegment,Map<Integer,String> m_oriSentenceNature)
    {
        //复制分词结果
        for (int i = 0; i < m_oriSentenceSegment.size(); i++) {
            oriSentenceSegment.put(i,m_oriSentenceSegment.get(i));
        }
        //复制词性结果
        for (int i = 0; i < m_oriSentenceNature.size(); i++) {
            oriSentenceNature.put(i,m_oriSentenceNature.get(i));
        }
    }
    /***********************		抽象方法 end		*******************************/

    /***********************		校验文本独立出来 start		*****************/
    protected abstract PPRenum checkPronounsNerRelation(String word);
    /**
     * Each of these lookups is an exact match against a set loaded at class load. A null word
     * gives false, because HashSet.contains accepts null.
     */
    protected static boolean checkIsRelation(String word)
    {
        if(hashSetRelation.contains(word))
            return true;
        return false;
    }
    protected static boolean checkIsSpecial(String word)
    {
        if(hashSetSpecial.contains(word))
            return true;
        return false;
    }
    protected static boolean ExceptNer(String word)
    {
        if(hashSetExceptNer.contains(word))
        {
            return true;
        }
        return false;
    }
    protected static boolean AmendRelatives(String word)
    {
        // Guards substring below: a word shorter than 4 would give a negative start index.
        if(word.length() < 4)
        {
            return false;
        }
        // Only the last four characters are tested. For a 6-character word this is substring(2,
        // 6).
        String sub=word.substring(word.length()-4, word.length());
        if(hashSetRelatives.contains(sub))
        {
            return true;
        }
        return false;
    }
    protected static boolean checkIsRelationPlural(String word)
    {
        if(hashSetPlural.contains(word))
            return true;
        return false;
    }
    protected static boolean checkIsRelationSingular(String word)
    {
        if(hashSetSingular.contains(word))
            return true;
        return false;
    }

    //判断是否是"的"
    protected static boolean checkIsDe(String word)
    {
        if(word.equals(mapConfigRegex.get(2)))
            return true;
        return false;
    }

    //判断是否是"家"
    protected static boolean checkIsJia(String word)
    {
        if(word.equals(mapConfigRegex.get(3)))
            return true;
        return false;
    }

    //判断是否是"自己"
    protected static boolean checkIsZiJi(String word)
    {
        if(word.equals(mapConfigRegex.get(7)))
            return true;
        return false;
    }

    protected static boolean checkIsBenRen(String word)
    {
        if(word.equals(mapConfigRegex.get(14)))
            return true;
        return false;
    }
    /***********************		校验文本独立出来 end		*****************/

    //分词后的逻辑处理
    // 找到代词后向后扫描: “家” “的” 及特殊词先暂存
    // “自己” “本人” 及关系词连同暂存内容并入
    // 找到合并词则并入后停止
    // 否则停止, 若没有并入任何关系 直接返回原标记
    protected int checkAfterSegLogic(int i , PPRenum retPPRenum,Map<Integer,String> tempMap,String strCurrentSeg,int chooseList,
                                     Map<Integer,String> tempMapNature)
    {
        // back_i is the index of the last token already in the span. After the scan, tokens after
        // it are copied back into tempMap as plain tokens.
        int back_i = i;
        int deFlag = 0;//判断"的"数量 只能一次
        int danfuflag = -1; // 判断数单复数
        int flag = -1; // 是否并入了关系词
        String baocun = ""; // 临时存储空间
        // Set to 1 only when the scan stops on a token that is not absorbed, so that token is
        // handed back to the caller to process again.
        int isAdd = -1; // 合并词标记
        //记录原字符串
        StringBuilder outPut = new StringBuilder(strCurrentSeg);
        // Pre-increment starts the scan at the token after the start token, and the scan can run
        // to the end of the sentence.
        while(++i < oriSentenceSegment.size())
        {
            isAdd = -1;
            if(checkIsJia(oriSentenceSegment.get(i)))
            {
                // Buffered tokens are committed to the span only when a later token is absorbed.
                // If the scan stops first, they are copied back as plain tokens, because back_i
                // was not advanced past them.
                baocun += oriSentenceSegment.get(i);
                continue;
            }
            else if(checkIsDe(oriSentenceSegment.get(i)))
            {
                baocun += oriSentenceSegment.get(i);
                ++deFlag;
                continue;
            }
            else if(checkIsZiJi(oriSentenceSegment.get(i)) ||
                    checkIsBenRen(oriSentenceSegment.get(i)))
            {
                // Absorbs the token and the buffer but leaves flag unchanged. A span that absorbs
                // only such tokens still ends with the caller's original marker.
                outPut.append(baocun);
                outPut.append(oriSentenceSegment.get(i));
                baocun = "";
                back_i = i;
                continue;
            }
            else if(checkIsSpecial(oriSentenceSegment.get(i)))
            {
                baocun += oriSentenceSegment.get(i);
                continue;
            }
            else if(checkIsRelationPlural(oriSentenceSegment.get(i)))
            {
                outPut.append(baocun);
                outPut.append(oriSentenceSegment.get(i));
                deFlag = 0;
                // 0 selects the plural placeholder further down.
                danfuflag = 0;
                baocun = "";
                flag = 1;
                back_i = i;
                continue;
            }
            else if(checkIsRelation(oriSentenceSegment.get(i)))
            {
                outPut.append(baocun);
                String temp = outPut.toString();
                if(temp.startsWith(mapConfigRegex.get(25),outPut.length()-2) ||
                        temp.startsWith(mapConfigRegex.get(26),outPut.length()-2) ||
                        temp.startsWith(mapConfigRegex.get(27),outPut.length()-2) ||
                        temp.startsWith(mapConfigRegex.get(28),outPut.length()-2))
                {
                    danfuflag = 1;
                }
                else
                {
                    danfuflag = -1;
                }
                outPut.append(oriSentenceSegment.get(i));
                deFlag = 0;
                baocun = "";
                flag = 1;
                back_i = i;
                continue;
            }
            else if(checkIsRelationSingular(oriSentenceSegment.get(i)))
            {
                if(oriSentenceSegment.get(i).equals(mapConfigRegex.get(16)) &&
                        !baocun.startsWith(mapConfigRegex.get(2),baocun.length()-1))
                {
                    // Only a non-blank buffer is committed. The config-16 token itself is not
                    // appended, and back_i = i-1 leaves it outside the span. The scan then
                    // continues.
                    if(!baocun.trim().isEmpty())
                    {
                        outPut.append(baocun);
                        deFlag = 0;
                        baocun = "";
                        flag = 1;
                        back_i = i-1;
                    }
                    continue;
                }
                else
                {
                    outPut.append(baocun);
                    outPut.append(oriSentenceSegment.get(i));
                    deFlag = 0;
                    danfuflag = 1;
                    baocun = "";
                    flag = 1;
                    back_i = i;
                    continue;
                }
            }//找到名词 连续“的”处理
            else if(!oriSentenceNature.get(i).equals(mapConfigRegex.get(29)))
            {
                //合并词的处理
                if(hashSetPartForYES.contains(oriSentenceSegment.get(i)) ||
                        hashSetPartForYES1.contains(oriSentenceSegment.get(i)) ||
                        hashSetPartForYES2.contains(oriSentenceSegment.get(i)))
                {
                    outPut.append(baocun);
                    outPut.append(oriSentenceSegment.get(i));
                    deFlag = 0;
                    danfuflag = -1;
                    baocun = "";
                    flag = 1;
                    back_i = i;
                }
                else
                {
                    isAdd = 1;
                }
                break;
            }
            else if(deFlag == 0 && oriSentenceNature.get(i).equals(mapConfigRegex.get(29)))
                break;
            // Reached only for a config-29 token that follows at least one config-2 token: it is
            // absorbed, and the span is marked singular.
            outPut.append(baocun);
            outPut.append(oriSentenceSegment.get(i));
            deFlag = 0;
            danfuflag = 1;
            baocun = "";
            flag = 1;
            back_i = i;
        }
        if(flag == 1)
        {
            if(danfuflag == 0)
            {
                if(chooseList == 1)
                {
                    tempMap.put(tempMap.size(), PPRenum.sign_TPP.value());
                    tempMapNature.put(tempMapNature.size(), mapConfigRegex.get(30));
                }
                else if(chooseList == 2)
                {
                    tempMap.put(tempMap.size(), PPRenum.sign_NERTPP.value());
                    tempMapNature.put(tempMapNature.size(), mapConfigRegex.get(30));
                }
                else if(chooseList == 4)
                {
                    // With chooseList 4, an unknown number gives sign_PPRU rather than an Rdb
                    // sign, but mergeResult sends both to listOfRdb.
                    tempMap.put(tempMap.size(), PPRenum.sign_RdbTPP.value());
                    tempMapNature.put(tempMapNature.size(), mapConfigRegex.get(30));
                }
                else
                {
                    tempMap.put(tempMap.size(), PPRenum.sign_RELTPP.value());
                    tempMapNature.put(tempMapNature.size(), mapConfigRegex.get(30));
                }
            }
            else if(danfuflag == 1)
            {
                if(chooseList == 1)
                {
                    tempMap.put(tempMap.size(), PPRenum.sign_TP.value());
                    tempMapNature.put(tempMapNature.size(), mapConfigRegex.get(30));
                }
                else if(chooseList == 2)
                {
                    tempMap.put(tempMap.size(), PPRenum.sign_NERTP.value());
                    tempMapNature.put(tempMapNature.size(), mapConfigRegex.get(30));
                }
                else if(chooseList == 4)
                {
                    tempMap.put(tempMap.size(), PPRenum.sign_RdbTP.value());
                    tempMapNature.put(tempMapNature.size(), mapConfigRegex.get(30));
                }
                else
                {
                    tempMap.put(tempMap.size(), PPRenum.sign_RELTP.value());
                    tempMapNature.put(tempMapNature.size(), mapConfigRegex.get(30));
                }
            }
            else
            {
                if(chooseList == 1)
                {
                    tempMap.put(tempMap.size(), PPRenum.sign_UNTP.value());
                    tempMapNature.put(tempMapNature.size(), mapConfigRegex.get(30));
                }
                else if(chooseList == 2)
                {
                    tempMap.put(tempMap.size(), PPRenum.sign_NERUNTP.value());
                    tempMapNature.put(tempMapNature.size(), mapConfigRegex.get(30));
                }
                else if(chooseList == 4)
                {
                    tempMap.put(tempMap.size(), PPRenum.sign_PPRU.value());
                    tempMapNature.put(tempMapNature.size(), mapConfigRegex.get(30));
                }
                else
                {
                    tempMap.put(tempMap.size(), PPRenum.sign_RELUNTP.value());
                    tempMapNature.put(tempMapNature.size(), mapConfigRegex.get(30));
                }
            }

            // Tokens after the last absorbed one are copied back, up to but not including the
            // stopping token. Then i-- lets the caller's i++ land on the stopping token again.
            // Example: tokens [P, D, R, X] with P at 0, D equal to config 2, R in the plural set,
            // and X neither config 29 nor a merge word. D is buffered, R absorbs D and itself
            // (back_i 2), and X breaks with isAdd 1. PPR3P is emitted for chooseList 1, nothing is
            // copied, and the method returns 2, so the caller resumes at X.
            if(isAdd == 1)
            {
                back_i++;
                while(back_i < i && back_i<oriSentenceSegment.size())
                {
                    tempMap.put(tempMap.size(), oriSentenceSegment.get(back_i));
                    tempMapNature.put(tempMapNature.size(), oriSentenceNature.get(back_i));
                    back_i++;
                }
                i--;
            }
            else
            {
                back_i++;
                // The stopping token (or the last token, if the scan ran off the end) is copied
                // back here, and i is not decremented. When the scan ran off the end, i equals
                // size and the size bound stops the copy.
                while(back_i <= i && back_i<oriSentenceSegment.size())
                {
                    tempMap.put(tempMap.size(), oriSentenceSegment.get(back_i));
                    tempMapNature.put(tempMapNature.size(), oriSentenceNature.get(back_i));
                    back_i++;
                }
            }
        }
        else
        {
            // Nothing was absorbed, so the caller's marker is written instead. The span text,
            // still added to a list below, is the start token plus any tokens absorbed through the
            // config 7 or 14 branch.
            tempMap.put(tempMap.size(), retPPRenum.value());
            tempMapNature.put(tempMapNature.size(), mapConfigRegex.get(30));

            // Tokens between the last absorbed one and the stopping token are copied back, and i--
            // lets the caller revisit the stopping token.
            back_i++;
            while(back_i < i && back_i<oriSentenceSegment.size())
            {
                tempMap.put(tempMap.size(), oriSentenceSegment.get(back_i));
                tempMapNature.put(tempMapNature.size(), oriSentenceNature.get(back_i));
                back_i++;
            }
            i--;
        }

        // Every call adds exactly one entry to exactly one list, matching the one placeholder
        // written above. That one-to-one order is what lets doWithMerge consume the lists from the
        // front.
        switch (chooseList) {
            case 1:
                listOfPPR.add(outPut.toString());
                break;
            case 2:
                listOfNER.add(outPut.toString());
                break;
            case 3:
                listOfRelation.add(outPut.toString());
                break;
            default:
                listOfRdb.add(outPut.toString());
                break;
        }
        // Returns the index of the last token this call consumed; callers must add 1 before
        // continuing, as isExitRenJiaDaJiaBaobao does.
        return i;
    }
    //处理句子中的“人家”“大家”“宝宝”等词
    protected List<String> isExitRenJiaDaJiaBaobao()
    {
        Map<Integer,String> tempMap = new HashMap<Integer,String>();
        Map<Integer,String> tempMapNature = new HashMap<Integer,String>();
        int i = 0;
        while(i < oriSentenceSegment.size())
        {
            if(oriSentenceSegment.get(i).equals(mapConfigRegex.get(0)) ||
                    oriSentenceSegment.get(i).equals(mapConfigRegex.get(6)) ||
                    oriSentenceSegment.get(i).equals(mapConfigRegex.get(7)) ||
                    oriSentenceSegment.get(i).equals(mapConfigRegex.get(14)))
            {
                i = checkAfterSegLogic(i, PPRenum.sign_PPRU, tempMap, oriSentenceSegment.get(i), 4,tempMapNature);
                i++;
            }
            else if(oriSentenceSegment.get(i).equals(mapConfigRegex.get(1)))
            {
                i = checkAfterSegLogic(i, PPRenum.sign_PPRP, tempMap, oriSentenceSegment.get(i), 4,tempMapNature);
                i++;
            }
            else
            {
                // Other tokens are copied unchanged. Keying tempMap by its own size keeps the
                // rebuilt keys contiguous from 0.
                tempMap.put(tempMap.size(), oriSentenceSegment.get(i));
                tempMapNature.put(tempMapNature.size(), oriSentenceNature.get(i));
                i++;
            }
        }

        //更新oriSentenceSegment
        oriSentenceSegment.clear();
        oriSentenceNature.clear();
        // The instance maps are replaced by the rebuilt ones, where each span has collapsed to one
        // placeholder token, so positions shift and earlier indexes no longer apply.
        for (int j = 0; j < tempMap.size(); j++) {
            oriSentenceSegment.put(j,tempMap.get(j));
            oriSentenceNature.put(j,tempMapNature.get(j));
        }
        tempMap.clear();
        tempMapNature.clear();

        // Returns the listOfRdb field itself, not a copy, so it also contains entries added by
        // earlier calls.
        return listOfRdb;
    }

    //具体合并处理
    protected void doWithMerge(List<String> list,int i,String ppr,Map<Integer,String> oriSentenceSegment)
    {
        // With an empty list, the placeholder token stays in the segment map as plain text.
        if(list.size() > 0)
        {
            // Spans in the exclusion set replace the placeholder without any tags.
            if(ExceptNer(list.get(0)))
            {
                oriSentenceSegment.put(i,list.get(0));
                list.remove(0);
            }
            else if(AmendRelatives(list.get(0)))
            {
                StringBuilder retString = new StringBuilder();
                retString.append(PPRenum.third_person_plural.value());
                retString.append(list.get(0));
                retString.append(PPRenum.end_PPR.value());
                oriSentenceSegment.put(i,retString.toString());
                list.remove(0);
            }
            else
            {
                StringBuilder retString = new StringBuilder();
                // For example, ppr "<START:PPR-3-S>" and span "abc" give
                // "<START:PPR-3-S>abc<END>".
                retString.append(ppr);
                retString.append(list.get(0));
                retString.append(PPRenum.end_PPR.value());
                oriSentenceSegment.put(i,retString.toString());
                // remove(0) makes the next placeholder of this kind take the next span, in the
                // order checkAfterSegLogic produced them.
                list.remove(0);
            }
        }
    }

    /**
     * 结果融合的过程
     *     遍历分词结果, 遇到标记时从 listOfPPR listOfNER listOfRelation listOfRdb 中取出对应元素,
     *     加上标签后放到分词里面其对应的位置, 并删掉List中的元素
     *     最后用 listOfUnTag 中的元素依次替换未标注的占位
     */
    /***********************		即将结果融合的过程 start		*******************************/
    protected  String mergeResult(Map<Integer,String> oriSentenceSegment,Map<Integer,String> oriSentenceNature,List<String> listOfPPR,
                                  List<String> listOfNER,List<String> listOfRdb,List<String> listOfRelation,
                                  List<String> listOfUnTag)
    {
        // The oriSentenceSegment parameter hides the field of the same name. Whatever map is
        // passed is overwritten in place, one placeholder position at a time.
        for(int i=0; i<oriSentenceSegment.size(); i++)
        {
            // Placeholders are matched by exact string equality, and ordinary tokens fall through
            // every branch unchanged.
            if( oriSentenceSegment.get(i).equals(PPRenum.sign_FP.value()))
            {
                doWithMerge(listOfPPR,i,PPRenum.first_person.value(),oriSentenceSegment);
            }
            else if( oriSentenceSegment.get(i).equals(PPRenum.sign_FPP.value()))
            {
                doWithMerge(listOfPPR,i,PPRenum.first_person_plural.value(),oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_SP.value()))
            {
                doWithMerge(listOfPPR,i,PPRenum.second_person.value(),oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_SPP.value()))
            {
                doWithMerge(listOfPPR,i,PPRenum.second_person_plural.value(),oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_TP.value()))
            {
                doWithMerge(listOfPPR,i,PPRenum.third_person.value(),oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_TPP.value()))
            {
                doWithMerge(listOfPPR,i,PPRenum.third_person_plural.value(),oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_PPRP.value()))
            {
                doWithMerge(listOfRdb, i, PPRenum.unknown_PPRP.value(), oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_PPRU.value()))
            {
                doWithMerge(listOfRdb, i, PPRenum.unknown_PPR.value(), oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_UNTP.value()))
            {
                doWithMerge(listOfPPR, i, PPRenum.unknown_PS_third_person.value(), oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_NERTP.value()))
            {
                doWithMerge(listOfNER, i, PPRenum.third_person.value(), oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_NERTPP.value()))
            {
                doWithMerge(listOfNER, i, PPRenum.third_person_plural.value(), oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_NERUNTP.value()))
            {
                doWithMerge(listOfNER, i, PPRenum.unknown_PS_third_person.value(), oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_RELTP.value()))
            {
                doWithMerge(listOfRelation, i, PPRenum.third_person.value(), oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_RELTPP.value()))
            {
                doWithMerge(listOfRelation, i, PPRenum.third_person_plural.value(), oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_RELUNTP.value()))
            {
                doWithMerge(listOfRelation, i, PPRenum.unknown_PS_third_person.value(), oriSentenceSegment);

            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_RdbTP.value()))
            {
                doWithMerge(listOfRdb, i, PPRenum.third_person.value(), oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_RdbTPP.value()))
            {
                doWithMerge(listOfRdb, i, PPRenum.third_person_plural.value(), oriSentenceSegment);
            }
            else if(oriSentenceSegment.get(i).equals(PPRenum.sign_RdbUNTP.value()))
            {
                doWithMerge(listOfRdb, i, PPRenum.unknown_PS_third_person.value(), oriSentenceSegment);
            }

        }
        // Tokens are joined with no separator, in key order 0..size-1.
        StringBuilder retString = new StringBuilder();
        for(int i=0; i<oriSentenceSegment.size(); i++) {
            retString.append(oriSentenceSegment.get(i));
        }
        String str = retString.toString();

        for(int i=0; i<listOfUnTag.size(); i++)
        {
            // Config line 31 is a regex, and each call replaces only its first remaining match.
            // Items fill the placeholders left to right, as literal text.
            str = str.replaceFirst(mapConfigRegex.get(31), Matcher.quoteReplacement(listOfUnTag.get(i)));
        }
        // The result is the rebuilt sentence with tagged spans and the untagged items filled in.
        // The lists passed in have had their used entries removed.
        return str;
    }
    /***********************		即将结果融合的过程 end		*******************************/
}
