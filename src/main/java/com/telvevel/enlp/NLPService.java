/*
 * Offers one static entry point to segmentation, keyword extraction, named-entity and
 * person-entity tagging, subject/object person recognition, sentence polarity, rewriting,
 * constituency parsing and dependency parsing. Each public wrapper passes its text to a component
 * class or to a shared instance in NLPServiceUtil, often trimming it first. Any exception is
 * printed and turned into null, the unchanged input or a configured fallback code. Settings come
 * from nlp.properties, which the nested Config class reads once when it is first touched. init()
 * warms the components on a sample sentence under a lock and records completion in two volatile
 * flags. check() reads a test file and compares the wrappers' joined outputs with expected lines
 * under configured tags.
 */
package com.telvevel.enlp;

import com.telvevel.enlp.mainpart.EnlpParser;
import com.telvevel.enlp.mainpart.MainPartExtractor;
import com.telvevel.enlp.mainpart.MateDependencyParser;
import com.telvevel.enlp.namedentity.NameEntityRecognizer;
import com.telvevel.enlp.namedentity.PersonEntityRecognizer;
import com.telvevel.enlp.nlprewrite.NlpRewriter;
import com.telvevel.enlp.person.PersonRecognizer;
import com.telvevel.enlp.sentiment.SentimentRecognizer;
import com.telvevel.enlp.util.NLPServiceUtil;
import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.utility.Predefine;

import edu.stanford.nlp.trees.Tree;
import edu.stanford.nlp.trees.TypedDependency;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import is2.data.SentenceData09;

import org.apache.commons.io.FileUtils;

public class NLPService {

	// read the properties from either path directly or from classloader
	public static String NLP_PROPERTIES_PATH = null;
	/**
	 * Holds the lines of the self-test file. checkAndReadTestFile fills it and
	 * getSentencesAndExpectedOutput reads it, so it stays null until check() has run its first
	 * step.
	 */
	private static List<String> testFileLines = null;

	/**
	 * Holds every runtime setting as a mutable public static field. The field initializers are the
	 * defaults, and the static block below overwrites them from the properties file. That block
	 * runs once, when the JVM first initializes Config, so NLP_PROPERTIES_PATH in the outer class
	 * must be set before any code touches a Config field. init() and several wrappers touch Config
	 * fields. Setting the path after that point has no effect. The outer class's static field does
	 * not trigger this initialization itself.
	 */
	public static final class Config {

		/**
		 * The static block does not assign this flag, so only code that writes it directly can
		 * change it from false.
		 */
		public static boolean DEBUG = false; ///< 是否打印详细信息

		/**
		 * The two emotion-word patterns are read as plain strings here. Compiling and applying
		 * them is left to whichever code reads the fields.
		 */
		public static String EmotionWordRegex1 = "";
		public static String EmotionWordRegex2 = "";
		
		/**
		 * The Polarity*Num fields are the codes the polarity API returns, and the matching word
		 * fields are their readable forms. PolarityOtherNum doubles as the fallback that
		 * getSentencePolarity returns when recognition throws.
		 */
		public static String PolarityPositive = "";
		public static String PolarityNegative = "";
		public static String PolarityOther = "";
		public static String PolarityPositiveNum = "";
		public static String PolarityNegativeNum = "";
		public static String PolarityOtherNum = "";
		public static String PolarityPrefix = "";
		/**
		 * Each array field defaults to a one-element array. When its key is present, the static
		 * block replaces it with the property value split on semicolons.
		 */
		public static String[] PolarityNegWordArray = new String[] {""};
		public static String[] PolarityStopwordArray = new String[] {""};
		public static String PolarityDelLastCharRegex = "";
		public static String PolarityDelNegativeWordsRegex = "";
		public static String[] PolarityReplaceNegativeWordsRuleArray = new String[] {""};
		public static String[] PolarityReplaceNegativePhrasesRuleArray = new String[] {""};
		public static String PolarityNegativeConnectorCharRegex = "";
		
		/**
		 * The Person*Num codes appear joined by PersonSubjectObjectNumConnector in the recognizer
		 * output. getMain2ObjectPPV2 splits on that connector and wraps the two parts with
		 * PersonSubjectPrefix and PersonObjectPrefix. PersonOther is the label used when that
		 * output cannot be split into exactly two parts.
		 */
		public static String PersonI = "";
		public static String PersonYou = "";
		public static String PersonHe = "";
		public static String PersonOther = "";
		public static String PersonINum = "";
		public static String PersonYouNum = "";
		public static String PersonHeNum = "";
		public static String PersonOtherNum = "";
		public static String PersonSubjectObjectNumConnector = "";
		public static String PersonSubjectPrefix = "";
		public static String PersonObjectPrefix = "";
		
		/**
		 * These word settings are only loaded here. Their use is left to the person-recognition
		 * code that reads them.
		 */
		public static String PersonWordBa = "";
		public static String PersonWordBei = "";
		public static String PersonWordGen = "";
		
		/**
		 * Semicolon-separated word lists, split into arrays by the static block the same way as
		 * the polarity arrays.
		 */
		public static String[] PersonWordGenArray = new String[] {""};
		public static String[] PersonWordYouArray = new String[] {""};
		public static String[] PersonWordIArray = new String[] {""};
		public static String[] PersonWordHeArray = new String[] {""};

		/**
		 * NLPServiceInitText is the sample sentence init() feeds to every component. The Init*Msg
		 * fields are the progress and error lines init() prints for each stage, in the order the
		 * stages run.
		 */
		public static String NLPServiceInitText = "";
		public static String[] NameEntitySimplifyArray = new String[] {""};
		public static String NLPServiceInitStartMsg = "";
		public static String NLPServiceInitEnlpErrorMsg = "";
		public static String NLPServiceInitEnlpCorrectMsg = "";
		public static String NLPServiceInitAnsjErrorMsg = "";
		public static String NLPServiceInitAnsjCorrectMsg = "";
		public static String NLPServiceInitKeywordErrorMsg = "";
		public static String NLPServiceInitKeywordCorrectMsg = "";
		public static String NLPServiceInitPneErrorMsg = "";
		public static String NLPServiceInitPneCorrectMsg = "";
		public static String NLPServiceInitNerErrorMsg = "";
		public static String NLPServiceInitNerCorrectMsg = "";
		public static String NLPServiceInitMain2ObjPPErrorMsg = "";
		public static String NLPServiceInitMain2ObjPPCorrectMsg = "";
		public static String NLPServiceInitStandardMain2ObjPPErrorMsg = "";
		public static String NLPServiceInitStandardMain2ObjPPCorrectMsg = "";
		public static String NLPServiceInitPolarityErrorMsg = "";
		public static String NLPServiceInitPolarityCorrectMsg = "";
		public static String NLPServiceInitDependencyErrorMsg = "";
		public static String NLPServiceInitDependencyCorrectMsg = "";
		public static String NLPServiceInitSyntaxErrorMsg = "";
		public static String NLPServiceInitSyntaxCorrectMsg = "";
		public static String NLPServiceInitDoneMsg = "";
		public static String NLPServiceInitFailMsg = "";
		
		/**
		 * Used by checkAndReadTestFile, which prints it followed by the missing path.
		 */
		public static String NLPServiceCheckFileNotExistedErrorMsg = "";
		public static String PersonEmotionExpressionFileNotExistedErrorMsg = "";
		
		public static String NLPServiceCheckWordTag = "";
		public static String NLPServiceCheckWordErrorMsg = "";
		
		public static String NLPServiceCheckKeywordTag = "";
		public static String NLPServiceCheckKeywordErrorMsg = "";
		
		public static String NLPServiceCheckWordAllTag = "";
		public static String NLPServiceCheckWordAllErrorMsg = "";
		
		public static String NLPServiceCheckPneTag = "";
		public static String NLPServiceCheckPneErrorMsg = "";
		
		public static String NLPServiceCheckNerV2Tag = "";
		public static String NLPServiceCheckNerV2ErrorMsg = "";
		
		public static String NLPServiceCheckMain2ObjectTag = "";
		public static String NLPServiceCheckMain2ObjectErrorMsg = "";

		public static String NLPServiceCheckNlpRewriteTag = "";
		public static String NLPServiceCheckNlpRewriteErrorMsg = "";

		public static String NLPServiceCheckPolarityTag = "";
		public static String NLPServiceCheckPolarityErrorMsg = "";
		
		public static String NLPServiceCheckDoneMsg = "";
		
		/**
		 * Regex and character-class settings for sentence splitting and cleanup. Callers that use
		 * them as java.util.regex patterns need them to be valid patterns.
		 */
		public static String MultiSentenceRegex = "";
		public static String PuncToDelInSentence = "";
		
		/**
		 * Loaded as plain strings for the main-object matching code that reads them.
		 */
		public static String MainObjectNonStrictMatchIgnoreNature = "";
		public static String MainObjectStrictMatchIgnoreNature = "";
		
		/**
		 * Text-processing separators and patterns for the rule, time and quantity handling code.
		 * Each is a plain string until a reader compiles or splits it.
		 */
		public static String RuleSplitTag = "";
		public static String CommentRegexInFile = "";
		public static String NonChineseEnglishDigitCharRegex = "";
		public static String PrefixSpecialCharRegex = "";
		public static String SuffixSpecialCharRegex = "";
		public static String QuantityRegex = "";
		public static String YearUnitRegex = "";
		public static String MonthUnitRegex = "";
		public static String WeekUnitRegex = "";
		public static String DayUnitRegex = "";
		public static String TimeUnitRegex = "";
		public static String TimeLocationRegex = "";
		public static String DayMonthYearRegex = "";
		public static String StandardMainObjectMMModelRewriteRegex = "";
		/**
		 * Unlike LruCacheSize, this size is kept as a String. Any reader has to parse it, and the
		 * static block never checks that it is numeric.
		 */
		public static String EnlpSegmentResultCacheSize = "10";
		/**
		 * Default used when SpaceReplaceTag is absent from the properties file.
		 */
		public static String SpaceReplaceTag = "%20%20";
		public static String NamedEntityStartTagPrefix = "";
		public static String NamedEntityStartTagSuffix = "";
		public static String NamedEntityEndTag = "";
		public static String NamedEntityPersonTag = "";
		public static String NamedEntityLocationTag = "";
		public static String NamedEntityOrganizationTag = "";
		public static String NamedEntityTimeTag = "";
		public static String NamedEntityFoodTag = "";
		public static String NlpRewriteNotSentenceRegex = "";
		public static String RegexSpecialCharRegex = "";
		public static String KeywordPostPunc2Comma = "";
		public static String InitSentence = "";
		/**
		 * Parsed with Integer.parseInt at the end of the static block. A non-numeric value throws
		 * and falls into the catch block, and this field keeps 3000.
		 */
		public static int LruCacheSize = 3000;
		// Settings of the HanLP fork that the project ran on; hanlp 1.3.4's HanLP.Config lacks them.
		public static String AmendRelativesPath = "";
		/**
		 * Resource and model paths for the components. Each is an empty string unless the
		 * properties file names it, and the components that read them open the files.
		 */
		public static String AppidListFileName = "";
		public static String ChineseDistsimtagger = "";
		public static String ConfigRegexPath = "";
		public static String CoreSynonymEmotionDictionaryDictionaryPath = "";
		public static String Enlp2CtbPosMapPath = "";
		public static String Enlp2HanlpPosMapPath = "";
		public static String Enlp2LtpPosMapPath = "";
		public static String EnlpNotUsedPosMapPath = "";
		public static String ExceptNerPath = "";
		public static String FirstPersonPPath = "";
		public static String FirstPersonSPath = "";
		public static String Hanlp2EnlpPosMapPath = "";
		public static String KeyWordModel = "";
		public static String KeywordPostProcessBotPath = "";
		public static String KeywordStopwordDictionaryPath = "";
		public static String Main2ObjectPPRMMModelPath = "";
		public static String MainObjectStrictMatch = "";
		public static String MateDependencyParserModelPath = "";
		public static String MergedWordsListOnePath = "";
		public static String MergedWordsListPath = "";
		public static String MergedWordsListTwoPath = "";
		public static String MinTestFilePath = "";
		public static String NERCRFModelMOVIEFOODPath = "";
		public static String NERCRFModelMOVIEPath = "";
		public static String NERCRFModelPERLOCORGTIMPath = "";
		public static String NERFileFilterMovie = "";
		public static String NerPostProcessRulePath = "";
		public static String NerPostProcessWithNatureRulePath = "";
		public static String NlpRewriteStopwordPath = "";
		public static String PPRCaseExtendAIMLProcessBotPath = "";
		public static String PPRCaseExtendRulePath = "";
		public static String PersonEmotionExpression = "";
		public static String PersonPatternBeforeNomalizeFilePath = "";
		public static String PersonPatternFilePath = "";
		public static String PersonStopwordPath = "";
		public static String PlarityStrictMatch = "";
		public static String PolarityMMModelPath = "";
		public static String PolarityPatternFilePath = "";
		public static String PolarityStopwordPath = "";
		public static String PosPostProcessRulePath = "";
		public static String RERulePath = "";
		public static String RPCHost = "";
		public static String RelativesPPath = "";
		public static String RelativesPath = "";
		public static String RelativesSPath = "";
		public static String SecondPersonPPath = "";
		public static String SecondPersonSPath = "";
		public static String SegPostProcess2RulePath = "";
		public static String SegPostProcess3RulePath = "";
		public static String SegmentPostProcessBotPath = "";
		public static String SimpleRulePath = "";
		public static String SpecialPath = "";
		public static String StandardMain2ObjectPPRMMModelPath = "";
		public static String StandardMainObjectStrictMatch = "";
		public static String StandardPersonPatternBeforeNomalizeFilePath = "";
		public static String StandardPersonPatternFilePath = "";
		public static String ThirdPartyPath = "";
		public static String ThirdPersonPPath = "";
		public static String ThirdPersonSPath = "";
		public static String WordNatureFrequencySplitTag = "";
		public static String SegmentWebServiceUrl = "";
		/**
		 * Integer setting parsed near the end of the static block. A bad value aborts loading of
		 * the fields assigned after it.
		 */
		public static int ModifyNumUpperLimit = 5;
		/**
		 * Integer setting parsed from the RPCPort key. It keeps 9090 when the key is missing or
		 * when parsing stops before it.
		 */
		public static int RPCPort = 9090;

		static {
			// Properties are gathered here first and then copied field by field. A key missing
			// from the file leaves that field at its initializer value.
			Properties p = new Properties();
			try {
				// Tries the thread context class loader first, which can see resources of the
				// current application. If that is null, it falls back to the loader that defined
				// Config.
				ClassLoader loader = Thread.currentThread().getContextClassLoader();
				if (loader == null) loader = Config.class.getClassLoader();

				// Opens a file when NLP_PROPERTIES_PATH is set and a classpath resource otherwise.
				// A missing resource makes getResourceAsStream return null, and wrapping null in
				// InputStreamReader throws NullPointerException, so loading jumps to the catch
				// block. try-with-resources closes the stream even if load fails.
				try (InputStreamReader reader = new InputStreamReader(
						NLP_PROPERTIES_PATH == null ?
						loader.getResourceAsStream("nlp.properties") : new FileInputStream(NLP_PROPERTIES_PATH), "UTF-8")) {
					// Loading through a UTF-8 Reader lets non-ASCII property values, such as the
					// Chinese messages, be written directly. Properties.load(InputStream) would
					// decode them as ISO-8859-1 instead.
					p.load(reader);
				}
						
				// Each assignment passes the current field value as the getProperty default, so a
				// missing key keeps the initializer value. These lines run in sequence, so an
				// exception partway leaves earlier fields loaded and later ones at their defaults.
				EmotionWordRegex1 = p.getProperty("EmotionWordRegex1", EmotionWordRegex1);
				EmotionWordRegex2 = p.getProperty("EmotionWordRegex2", EmotionWordRegex2);
				PolarityPositive = p.getProperty("PolarityPositive", PolarityPositive);
				PolarityNegative = p.getProperty("PolarityNegative", PolarityNegative);
				PolarityOther = p.getProperty("PolarityOther", PolarityOther);
				PolarityPositiveNum = p.getProperty("PolarityPositiveNum", PolarityPositiveNum);
				PolarityNegativeNum = p.getProperty("PolarityNegativeNum", PolarityNegativeNum);
				PolarityOtherNum = p.getProperty("PolarityOtherNum", PolarityOtherNum);
				PolarityPrefix = p.getProperty("PolarityPrefix", PolarityPrefix);
				// For example, "a;b;c" becomes ["a","b","c"]. When the key is absent, the old
				// first element is split again instead.
				PolarityNegWordArray = p.getProperty("PolarityNegWordArray", PolarityNegWordArray[0]).split(";");
				PolarityStopwordArray = p.getProperty("PolarityStopwordArray", PolarityStopwordArray[0]).split(";");
				PolarityDelLastCharRegex = p.getProperty("PolarityDelLastCharRegex", PolarityDelLastCharRegex);
				PolarityDelNegativeWordsRegex = p.getProperty("PolarityDelNegativeWordsRegex", PolarityDelNegativeWordsRegex);
				PolarityReplaceNegativeWordsRuleArray = p.getProperty("PolarityReplaceNegativeWordsRuleArray", PolarityReplaceNegativeWordsRuleArray[0]).split(";");
				PolarityReplaceNegativePhrasesRuleArray = p.getProperty("PolarityReplaceNegativePhrasesRuleArray", PolarityReplaceNegativePhrasesRuleArray[0]).split(";");
				PolarityNegativeConnectorCharRegex = p.getProperty("PolarityNegativeConnectorCharRegex", PolarityNegativeConnectorCharRegex);
				// NameEntitySimplifyArray is declared near the init messages but loaded together
				// with the other semicolon-split arrays.
				NameEntitySimplifyArray = p.getProperty("NameEntitySimplifyArray", NameEntitySimplifyArray[0]).split(";");
				PersonI = p.getProperty("PersonI", PersonI);
				PersonYou = p.getProperty("PersonYou", PersonYou);
				PersonHe = p.getProperty("PersonHe", PersonHe);
				PersonOther = p.getProperty("PersonOther", PersonOther);
				PersonINum = p.getProperty("PersonINum", PersonINum);
				PersonYouNum = p.getProperty("PersonYouNum", PersonYouNum);
				PersonHeNum = p.getProperty("PersonHeNum", PersonHeNum);
				PersonOtherNum = p.getProperty("PersonOtherNum", PersonOtherNum);
				PersonSubjectObjectNumConnector = p.getProperty("PersonSubjectObjectNumConnector", PersonSubjectObjectNumConnector);
				PersonSubjectPrefix = p.getProperty("PersonSubjectPrefix", PersonSubjectPrefix);
				PersonObjectPrefix = p.getProperty("PersonObjectPrefix", PersonObjectPrefix);
				PersonWordBa = p.getProperty("PersonWordBa", PersonWordBa);
				PersonWordBei = p.getProperty("PersonWordBei", PersonWordBei);
				PersonWordGen = p.getProperty("PersonWordGen", PersonWordGen);
				// The four person word lists follow the same split-on-semicolon rule as the
				// polarity arrays.
				PersonWordGenArray = p.getProperty("PersonWordGenArray", PersonWordGenArray[0]).split(";");
				PersonWordYouArray = p.getProperty("PersonWordYouArray", PersonWordYouArray[0]).split(";");
				PersonWordIArray = p.getProperty("PersonWordIArray", PersonWordIArray[0]).split(";");
				PersonWordHeArray = p.getProperty("PersonWordHeArray", PersonWordHeArray[0]).split(";");
				NLPServiceInitText = p.getProperty("NLPServiceInitText", NLPServiceInitText);
				NLPServiceInitStartMsg = p.getProperty("NLPServiceInitStartMsg", NLPServiceInitStartMsg);
				NLPServiceInitEnlpErrorMsg = p.getProperty("NLPServiceInitEnlpErrorMsg", NLPServiceInitEnlpErrorMsg);
				NLPServiceInitEnlpCorrectMsg = p.getProperty("NLPServiceInitEnlpCorrectMsg", NLPServiceInitEnlpCorrectMsg);
				NLPServiceInitAnsjErrorMsg = p.getProperty("NLPServiceInitAnsjErrorMsg", NLPServiceInitAnsjErrorMsg);
				NLPServiceInitAnsjCorrectMsg = p.getProperty("NLPServiceInitAnsjCorrectMsg", NLPServiceInitAnsjCorrectMsg);
				NLPServiceInitKeywordErrorMsg = p.getProperty("NLPServiceInitKeywordErrorMsg", NLPServiceInitKeywordErrorMsg);
				NLPServiceInitKeywordCorrectMsg = p.getProperty("NLPServiceInitKeywordCorrectMsg", NLPServiceInitKeywordCorrectMsg);
				NLPServiceInitPneErrorMsg = p.getProperty("NLPServiceInitPneErrorMsg", NLPServiceInitPneErrorMsg);
				NLPServiceInitPneCorrectMsg = p.getProperty("NLPServiceInitPneCorrectMsg", NLPServiceInitPneCorrectMsg);
				NLPServiceInitNerErrorMsg = p.getProperty("NLPServiceInitNerErrorMsg", NLPServiceInitNerErrorMsg);
				NLPServiceInitNerCorrectMsg = p.getProperty("NLPServiceInitNerCorrectMsg", NLPServiceInitNerCorrectMsg);
				NLPServiceInitMain2ObjPPErrorMsg = p.getProperty("NLPServiceInitMain2ObjPPErrorMsg", NLPServiceInitMain2ObjPPErrorMsg);
				NLPServiceInitMain2ObjPPCorrectMsg = p.getProperty("NLPServiceInitMain2ObjPPCorrectMsg", NLPServiceInitMain2ObjPPCorrectMsg);
				NLPServiceInitStandardMain2ObjPPErrorMsg = p.getProperty("NLPServiceInitStandardMain2ObjPPErrorMsg", NLPServiceInitStandardMain2ObjPPErrorMsg);
				NLPServiceInitStandardMain2ObjPPCorrectMsg = p.getProperty("NLPServiceInitStandardMain2ObjPPCorrectMsg", NLPServiceInitStandardMain2ObjPPCorrectMsg);
				NLPServiceInitPolarityErrorMsg = p.getProperty("NLPServiceInitPolarityErrorMsg", NLPServiceInitPolarityErrorMsg);
				NLPServiceInitPolarityCorrectMsg = p.getProperty("NLPServiceInitPolarityCorrectMsg", NLPServiceInitPolarityCorrectMsg);
				NLPServiceInitDependencyErrorMsg = p.getProperty("NLPServiceInitDependencyErrorMsg", NLPServiceInitDependencyErrorMsg);
				NLPServiceInitDependencyCorrectMsg = p.getProperty("NLPServiceInitDependencyCorrectMsg", NLPServiceInitDependencyCorrectMsg);
				NLPServiceInitSyntaxErrorMsg = p.getProperty("NLPServiceInitSyntaxErrorMsg", NLPServiceInitSyntaxErrorMsg);
				NLPServiceInitSyntaxCorrectMsg = p.getProperty("NLPServiceInitSyntaxCorrectMsg", NLPServiceInitSyntaxCorrectMsg);
				NLPServiceInitDoneMsg = p.getProperty("NLPServiceInitDoneMsg", NLPServiceInitDoneMsg);
				NLPServiceInitFailMsg = p.getProperty("NLPServiceInitFailMsg", NLPServiceInitFailMsg);
				
				// The check messages and tags must be loaded before check() runs, which holds
				// because check() reads them through Config and so triggers this block first.
				NLPServiceCheckFileNotExistedErrorMsg = p.getProperty("NLPServiceCheckFileNotExistedErrorMsg", NLPServiceCheckFileNotExistedErrorMsg);
				NLPServiceCheckWordErrorMsg = p.getProperty("NLPServiceCheckWordErrorMsg", NLPServiceCheckWordErrorMsg);
				NLPServiceCheckKeywordErrorMsg = p.getProperty("NLPServiceCheckKeywordErrorMsg", NLPServiceCheckKeywordErrorMsg);
				NLPServiceCheckWordAllErrorMsg = p.getProperty("NLPServiceCheckWordAllErrorMsg", NLPServiceCheckWordAllErrorMsg);
				NLPServiceCheckPneErrorMsg = p.getProperty("NLPServiceCheckPneErrorMsg", NLPServiceCheckPneErrorMsg);
				NLPServiceCheckNerV2ErrorMsg = p.getProperty("NLPServiceCheckNerV2ErrorMsg", NLPServiceCheckNerV2ErrorMsg);
				NLPServiceCheckMain2ObjectErrorMsg = p.getProperty("NLPServiceCheckMain2ObjectErrorMsg", NLPServiceCheckMain2ObjectErrorMsg);
				NLPServiceCheckNlpRewriteErrorMsg = p.getProperty("NLPServiceCheckNlpRewriteErrorMsg", NLPServiceCheckNlpRewriteErrorMsg);
				NLPServiceCheckPolarityErrorMsg = p.getProperty("NLPServiceCheckPolarityErrorMsg", NLPServiceCheckPolarityErrorMsg);
				NLPServiceCheckDoneMsg = p.getProperty("NLPServiceCheckDoneMsg", NLPServiceCheckDoneMsg);

				// An empty tag would match only a blank test-file line, so every self-test needs
				// its tag set in the properties file.
				NLPServiceCheckWordTag = p.getProperty("NLPServiceCheckWordTag", NLPServiceCheckWordTag);
				NLPServiceCheckKeywordTag = p.getProperty("NLPServiceCheckKeywordTag", NLPServiceCheckKeywordTag);
				NLPServiceCheckWordAllTag = p.getProperty("NLPServiceCheckWordAllTag", NLPServiceCheckWordAllTag);
				NLPServiceCheckPneTag = p.getProperty("NLPServiceCheckPneTag", NLPServiceCheckPneTag);
				NLPServiceCheckNerV2Tag = p.getProperty("NLPServiceCheckNerV2Tag", NLPServiceCheckNerV2Tag);
				NLPServiceCheckMain2ObjectTag = p.getProperty("NLPServiceCheckMain2ObjectTag", NLPServiceCheckMain2ObjectTag);
				NLPServiceCheckNlpRewriteTag = p.getProperty("NLPServiceCheckNlpRewriteTag", NLPServiceCheckNlpRewriteTag);
				NLPServiceCheckPolarityTag = p.getProperty("NLPServiceCheckPolarityTag", NLPServiceCheckPolarityTag);

				MainObjectNonStrictMatchIgnoreNature = p.getProperty("MainObjectNonStrictMatchIgnoreNature", MainObjectNonStrictMatchIgnoreNature);
				
				MainObjectStrictMatchIgnoreNature = p.getProperty("MainObjectStrictMatchIgnoreNature", MainObjectStrictMatchIgnoreNature);

				// The single-value regex and separator settings are copied one by one with the
				// same keep-default-if-missing rule.
				RuleSplitTag = p.getProperty("RuleSplitTag", RuleSplitTag);
				
				CommentRegexInFile = p.getProperty("CommentRegexInFile", CommentRegexInFile);
				
				MultiSentenceRegex = p.getProperty("MultiSentenceRegex", MultiSentenceRegex);
				
				PuncToDelInSentence = p.getProperty("PuncToDelInSentence", PuncToDelInSentence);
				
				NonChineseEnglishDigitCharRegex = p.getProperty("NonChineseEnglishDigitCharRegex", NonChineseEnglishDigitCharRegex);
				
				PrefixSpecialCharRegex = p.getProperty("PrefixSpecialCharRegex", PrefixSpecialCharRegex);

				SuffixSpecialCharRegex = p.getProperty("SuffixSpecialCharRegex", SuffixSpecialCharRegex);
				
				QuantityRegex = p.getProperty("QuantityRegex", QuantityRegex);
				
				YearUnitRegex = p.getProperty("YearUnitRegex", YearUnitRegex);
				
				MonthUnitRegex = p.getProperty("MonthUnitRegex", MonthUnitRegex);
				
				WeekUnitRegex = p.getProperty("WeekUnitRegex", WeekUnitRegex);
				
				DayUnitRegex = p.getProperty("DayUnitRegex", DayUnitRegex);
				
				TimeUnitRegex = p.getProperty("TimeUnitRegex", TimeUnitRegex);
				
				TimeLocationRegex = p.getProperty("TimeLocationRegex", TimeLocationRegex);
				
				DayMonthYearRegex = p.getProperty("DayMonthYearRegex", DayMonthYearRegex);
				
				StandardMainObjectMMModelRewriteRegex = p.getProperty("StandardMainObjectMMModelRewriteRegex", StandardMainObjectMMModelRewriteRegex);
				
				// Copied as a string without validation, so a non-numeric value is only found by
				// its eventual reader.
				EnlpSegmentResultCacheSize = p.getProperty("EnlpSegmentResultCacheSize", EnlpSegmentResultCacheSize);
				
				SpaceReplaceTag = p.getProperty("SpaceReplaceTag", SpaceReplaceTag);
				
				NamedEntityStartTagPrefix = p.getProperty("NamedEntityStartTagPrefix", NamedEntityStartTagPrefix);
				NamedEntityStartTagSuffix = p.getProperty("NamedEntityStartTagSuffix", NamedEntityStartTagSuffix);
				NamedEntityEndTag = p.getProperty("NamedEntityEndTag", NamedEntityEndTag);
				NamedEntityPersonTag = p.getProperty("NamedEntityPersonTag", NamedEntityPersonTag);
				NamedEntityLocationTag = p.getProperty("NamedEntityLocationTag", NamedEntityLocationTag);
				NamedEntityOrganizationTag = p.getProperty("NamedEntityOrganizationTag", NamedEntityOrganizationTag);
				NamedEntityTimeTag = p.getProperty("NamedEntityTimeTag", NamedEntityTimeTag);
				NamedEntityFoodTag = p.getProperty("NamedEntityFoodTag", NamedEntityFoodTag);
				NlpRewriteNotSentenceRegex = p.getProperty("NlpRewriteNotSentenceRegex", NlpRewriteNotSentenceRegex);
				RegexSpecialCharRegex = p.getProperty("RegexSpecialCharRegex", RegexSpecialCharRegex);
				KeywordPostPunc2Comma = p.getProperty("KeywordPostPunc2Comma", KeywordPostPunc2Comma);
				InitSentence = p.getProperty("InitSentence", InitSentence);
				AmendRelativesPath = p.getProperty("AmendRelativesPath", AmendRelativesPath);
				AppidListFileName = p.getProperty("AppidListFileName", AppidListFileName);
				ChineseDistsimtagger = p.getProperty("ChineseDistsimtagger", ChineseDistsimtagger);
				ConfigRegexPath = p.getProperty("ConfigRegexPath", ConfigRegexPath);
				CoreSynonymEmotionDictionaryDictionaryPath = p.getProperty("CoreSynonymEmotionDictionaryDictionaryPath", CoreSynonymEmotionDictionaryDictionaryPath);
				Enlp2CtbPosMapPath = p.getProperty("Enlp2CtbPosMapPath", Enlp2CtbPosMapPath);
				Enlp2HanlpPosMapPath = p.getProperty("Enlp2HanlpPosMapPath", Enlp2HanlpPosMapPath);
				Enlp2LtpPosMapPath = p.getProperty("Enlp2LtpPosMapPath", Enlp2LtpPosMapPath);
				EnlpNotUsedPosMapPath = p.getProperty("EnlpNotUsedPosMapPath", EnlpNotUsedPosMapPath);
				ExceptNerPath = p.getProperty("ExceptNerPath", ExceptNerPath);
				FirstPersonPPath = p.getProperty("FirstPersonPPath", FirstPersonPPath);
				FirstPersonSPath = p.getProperty("FirstPersonSPath", FirstPersonSPath);
				Hanlp2EnlpPosMapPath = p.getProperty("Hanlp2EnlpPosMapPath", Hanlp2EnlpPosMapPath);
				KeyWordModel = p.getProperty("KeyWordModel", KeyWordModel);
				KeywordPostProcessBotPath = p.getProperty("KeywordPostProcessBotPath", KeywordPostProcessBotPath);
				KeywordStopwordDictionaryPath = p.getProperty("KeywordStopwordDictionaryPath", KeywordStopwordDictionaryPath);
				Main2ObjectPPRMMModelPath = p.getProperty("Main2ObjectPPRMMModelPath", Main2ObjectPPRMMModelPath);
				MainObjectStrictMatch = p.getProperty("MainObjectStrictMatch", MainObjectStrictMatch);
				MateDependencyParserModelPath = p.getProperty("MateDependencyParserModelPath", MateDependencyParserModelPath);
				MergedWordsListOnePath = p.getProperty("MergedWordsListOnePath", MergedWordsListOnePath);
				MergedWordsListPath = p.getProperty("MergedWordsListPath", MergedWordsListPath);
				MergedWordsListTwoPath = p.getProperty("MergedWordsListTwoPath", MergedWordsListTwoPath);
				MinTestFilePath = p.getProperty("MinTestFilePath", MinTestFilePath);
				NERCRFModelMOVIEFOODPath = p.getProperty("NERCRFModelMOVIEFOODPath", NERCRFModelMOVIEFOODPath);
				NERCRFModelMOVIEPath = p.getProperty("NERCRFModelMOVIEPath", NERCRFModelMOVIEPath);
				NERCRFModelPERLOCORGTIMPath = p.getProperty("NERCRFModelPERLOCORGTIMPath", NERCRFModelPERLOCORGTIMPath);
				NERFileFilterMovie = p.getProperty("NERFileFilterMovie", NERFileFilterMovie);
				NerPostProcessRulePath = p.getProperty("NerPostProcessRulePath", NerPostProcessRulePath);
				NerPostProcessWithNatureRulePath = p.getProperty("NerPostProcessWithNatureRulePath", NerPostProcessWithNatureRulePath);
				NlpRewriteStopwordPath = p.getProperty("NlpRewriteStopwordPath", NlpRewriteStopwordPath);
				PPRCaseExtendAIMLProcessBotPath = p.getProperty("PPRCaseExtendAIMLProcessBotPath", PPRCaseExtendAIMLProcessBotPath);
				PPRCaseExtendRulePath = p.getProperty("PPRCaseExtendRulePath", PPRCaseExtendRulePath);
				PersonEmotionExpression = p.getProperty("PersonEmotionExpression", PersonEmotionExpression);
				PersonPatternBeforeNomalizeFilePath = p.getProperty("PersonPatternBeforeNomalizeFilePath", PersonPatternBeforeNomalizeFilePath);
				PersonPatternFilePath = p.getProperty("PersonPatternFilePath", PersonPatternFilePath);
				PersonStopwordPath = p.getProperty("PersonStopwordPath", PersonStopwordPath);
				PlarityStrictMatch = p.getProperty("PlarityStrictMatch", PlarityStrictMatch);
				PolarityMMModelPath = p.getProperty("PolarityMMModelPath", PolarityMMModelPath);
				PolarityPatternFilePath = p.getProperty("PolarityPatternFilePath", PolarityPatternFilePath);
				PolarityStopwordPath = p.getProperty("PolarityStopwordPath", PolarityStopwordPath);
				PosPostProcessRulePath = p.getProperty("PosPostProcessRulePath", PosPostProcessRulePath);
				RERulePath = p.getProperty("RERulePath", RERulePath);
				RPCHost = p.getProperty("RPCHost", RPCHost);
				RelativesPPath = p.getProperty("RelativesPPath", RelativesPPath);
				RelativesPath = p.getProperty("RelativesPath", RelativesPath);
				RelativesSPath = p.getProperty("RelativesSPath", RelativesSPath);
				SecondPersonPPath = p.getProperty("SecondPersonPPath", SecondPersonPPath);
				SecondPersonSPath = p.getProperty("SecondPersonSPath", SecondPersonSPath);
				SegPostProcess2RulePath = p.getProperty("SegPostProcess2RulePath", SegPostProcess2RulePath);
				SegPostProcess3RulePath = p.getProperty("SegPostProcess3RulePath", SegPostProcess3RulePath);
				SegmentPostProcessBotPath = p.getProperty("SegmentPostProcessBotPath", SegmentPostProcessBotPath);
				SimpleRulePath = p.getProperty("SimpleRulePath", SimpleRulePath);
				SpecialPath = p.getProperty("SpecialPath", SpecialPath);
				StandardMain2ObjectPPRMMModelPath = p.getProperty("StandardMain2ObjectPPRMMModelPath", StandardMain2ObjectPPRMMModelPath);
				StandardMainObjectStrictMatch = p.getProperty("StandardMainObjectStrictMatch", StandardMainObjectStrictMatch);
				StandardPersonPatternBeforeNomalizeFilePath = p.getProperty("StandardPersonPatternBeforeNomalizeFilePath", StandardPersonPatternBeforeNomalizeFilePath);
				StandardPersonPatternFilePath = p.getProperty("StandardPersonPatternFilePath", StandardPersonPatternFilePath);
				ThirdPartyPath = p.getProperty("ThirdPartyPath", ThirdPartyPath);
				ThirdPersonPPath = p.getProperty("ThirdPersonPPath", ThirdPersonPPath);
				ThirdPersonSPath = p.getProperty("ThirdPersonSPath", ThirdPersonSPath);
				WordNatureFrequencySplitTag = p.getProperty("WordNatureFrequencySplitTag", WordNatureFrequencySplitTag);
				SegmentWebServiceUrl = p.getProperty("SegmentWebServiceUrl", SegmentWebServiceUrl);
				// The integers are read as strings, with the current value as the default string,
				// and then parsed. A missing key round-trips the default, for example 5 to "5" to
				// 5.
				String ModifyNumUpperLimitStr = p.getProperty("ModifyNumUpperLimit", "" + ModifyNumUpperLimit);
				// NumberFormatException from a malformed value goes to the catch block. It then
				// skips the RPCPort and LruCacheSize assignments, leaving them at 9090 and 3000,
				// and the "file not found" tip is logged even though the file was read.
				ModifyNumUpperLimit = Integer.parseInt(ModifyNumUpperLimitStr);
				String RPCPortStr = p.getProperty("RPCPort", "" + RPCPort);
				// Parsed from the RPCPort key in the same way. If this value is malformed,
				// LruCacheSize keeps its default.
				RPCPort = Integer.parseInt(RPCPortStr);
				String LruCacheSizeStr = p.getProperty("LruCacheSize", "" + LruCacheSize);
				// Last assignment of the block, so a failure here leaves every other field already
				// loaded.
				LruCacheSize = Integer.parseInt(LruCacheSizeStr);

			} catch (Exception e) {
				// Any exception in loading or parsing ends up here. The handler only builds a hint
				// message and logs it, so class initialization still completes and Config stays
				// usable with whatever values were set before the failure.
				StringBuilder sbInfo = new StringBuilder("========Tips========\n请将nlp.properties放在下列目录：\n");
				// Uses the JVM class path to suggest where the properties file could be placed.
				String classPath = (String) System.getProperties().get("java.class.path");
				if (classPath != null) {
					// Entries are split on semicolons only. Each piece naming an existing
					// directory is listed as a candidate location, and a path list joined with
					// another separator is tested as one entry.
					for (String path : classPath.split(";")) {
						if (new File(path).isDirectory()) {
							sbInfo.append(path).append('\n');
						}
					}
				}

				// The fixed directory names are appended to the hint as further places to put the
				// file.
				sbInfo.append(
						"Web项目则请放到下列目录：\nWebapp/WEB-INF/lib\nWebapp/WEB-INF/classes\nAppserver/lib\nJRE/lib\n");

				// The hint ends with the current working directory taken from user.dir.
				sbInfo.append("并且编辑root=PARENT/path/to/your/data\n");
				sbInfo.append("现在NLPService将尝试从").append(System.getProperties().get("user.dir")).append("读取data……");

				// Logged at SEVERE through HanLP's Predefine logger, which is the only place this
				// loading failure is reported. No exception leaves the static block.
				Predefine.logger.severe("没有找到nlp.properties，可能会导致找不到data\n" + sbInfo);
			}

		}
	}

	/**
	 * Serializes the body of both init overloads, so only one thread at a time runs the component
	 * warm-up.
	 */
	private static Lock lock = new ReentrantLock();

	/**
	 * Set only after every stage of an init overload has succeeded. It is volatile so that threads
	 * reading it without the lock see the write.
	 */
	private static volatile boolean initFinished = false;
	/**
	 * Set before the lock is taken. Together with initFinished it lets a caller return false at
	 * once instead of waiting on the lock while another thread is initializing.
	 */
	private static volatile boolean initStarted = false;

	/**
	 * 初始化模块
	 * 
	 * @return 是否初始化成功
	 */
	public static boolean init() {

		// When an earlier call has started but not finished, this returns false immediately. A
		// failed attempt also leaves initStarted true and initFinished false, so every later call
		// to either overload returns false here and init never retries within the same JVM.
		if (initStarted == true && initFinished == false) {
			return false;
		}
		// Two threads can both pass the check above before either sets this flag. The second then
		// blocks on the lock and sees initFinished below.
		initStarted = true;

		// The lock is taken outside the try, but every path after it reaches the finally block
		// that releases it.
		lock.lock();

		// Initialised to zero so the elapsed-time message in the catch block compiles. start is
		// assigned right after the lock, so the reported time is measured from there.
		long start = 0;
		long end = 0;
		try {
			// Only run once
			if (initFinished == true) {
				// A thread that waited on the lock while another finished initialising returns
				// true here without running any stage again.
				return true;
			}

			// Epoch milliseconds. The done and fail messages print end minus start, for example
			// 1200 for a warm-up that took 1.2 seconds.
			start = new Date().getTime();
			System.out.println(Config.NLPServiceInitStartMsg + " " + start);
			// enlp分词
			String text = Config.NLPServiceInitText;
			// Each stage runs its component on the same sample sentence from
			// Config.NLPServiceInitText. An empty or null result counts as failure: the stage's
			// error message is printed and init returns false, and the later stages never run.
			SegmentResult enlpSegmentResult = NLPServiceUtil.enlpSegment.seg(text);
			if (enlpSegmentResult == null || enlpSegmentResult.wordList.isEmpty()) {
				System.out.println(Config.NLPServiceInitEnlpErrorMsg);
				return false;
			}
			System.out.println(Config.NLPServiceInitEnlpCorrectMsg);
			
			// Ansj分词
			SegmentResult ansjSegmentResult = NLPServiceUtil.ansjSegment.seg(text);
			// The Ansj segmenter runs on the raw text independently of the enlp result.
			if (ansjSegmentResult == null || ansjSegmentResult.wordList.isEmpty()) {
				System.out.println(Config.NLPServiceInitAnsjErrorMsg);
				return false;
			}
			System.out.println(Config.NLPServiceInitAnsjCorrectMsg);

			
			// enlp关键词提取
			KeywordResult keywordResult = NLPServiceUtil.keywordExtractor.extract(enlpSegmentResult);
			// Keyword extraction works on the enlp segmentation above rather than on the text, so
			// it must follow that stage.
			if (keywordResult == null || keywordResult.keywordList.isEmpty()) {
				System.out.println(Config.NLPServiceInitKeywordErrorMsg);
				return false;
			}
			System.out.println(Config.NLPServiceInitKeywordCorrectMsg);
			

			// PNE name entity recognition
			String personNameEntityResult = PersonEntityRecognizer.apply(text);
			// Person entity tagging uses PersonEntityRecognizer.apply, the same call that
			// getNamedEntities and tagPersonEntity wrap.
			if (personNameEntityResult == null || personNameEntityResult.isEmpty()) {
				System.out.println(Config.NLPServiceInitPneErrorMsg);
				return false;
			}
			System.out.println(Config.NLPServiceInitPneCorrectMsg);
			
			// name entity recognition
			String taggedNamedEntity = NameEntityRecognizer.tagNamedEntity(text);
			// General named-entity tagging, the same call that tagNamedEntity wraps.
			if (taggedNamedEntity == null || taggedNamedEntity.isEmpty()) {
				System.out.println(Config.NLPServiceInitNerErrorMsg);
				return false;
			}
			System.out.println(Config.NLPServiceInitNerCorrectMsg);

			// 人称识别
			String main2ObjPP = PersonRecognizer.getMain2ObjectPP(text);
			// The rewritten and the standard person-recognition results are both checked for
			// non-empty output, in that order.
			if (main2ObjPP == null || main2ObjPP.isEmpty()) {
				System.out.println(Config.NLPServiceInitMain2ObjPPErrorMsg);
				return false;
			}
			System.out.println(Config.NLPServiceInitMain2ObjPPCorrectMsg);

			// 人称识别服务封装
			String standardMain2ObjPP = PersonRecognizer.getStandardMain2ObjectPP(text);
			// The standard person-recognition variant is exercised here as well, after the
			// rewritten one has succeeded.
			if (standardMain2ObjPP == null || standardMain2ObjPP.isEmpty()) {
				System.out.println(Config.NLPServiceInitStandardMain2ObjPPErrorMsg);
				return false;
			}
			System.out.println(Config.NLPServiceInitStandardMain2ObjPPCorrectMsg);

			// 能量情感计算
			String sentimentResult = SentimentRecognizer.getSentencePolarity(text);
			// Polarity must return a non-empty code for init to go on to parsing.
			if (sentimentResult == null || sentimentResult.isEmpty()) {
				System.out.println(Config.NLPServiceInitPolarityErrorMsg);
				return false;
			}
			System.out.println(Config.NLPServiceInitPolarityCorrectMsg);

			// 句法分析
			String syntax = EnlpParser.parse(text).toString();
			// Syntax parsing runs before dependency parsing, and the Syntax messages print first.
			if (syntax == null || syntax.isEmpty()) {
				System.out.println(Config.NLPServiceInitSyntaxErrorMsg);
				return false;
			}
			System.out.println(Config.NLPServiceInitSyntaxCorrectMsg);

			// Mate parsing
			String dependency = MateDependencyParser.getInstance().parse(text).toString();
			if (dependency == null || dependency.isEmpty()) {
				System.out.println(Config.NLPServiceInitDependencyErrorMsg);
				return false;
			}
			System.out.println(Config.NLPServiceInitDependencyCorrectMsg);
			
			// Only reached when every stage produced non-empty output.
			end = new Date().getTime();
			System.out.println(Config.NLPServiceInitDoneMsg + " " + end + ", 用时 " + (end - start) + "ms");

			// Written while still holding the lock, so a thread waiting at lock() sees true once
			// it gets the lock.
			initFinished = true;
		} catch (Exception e) {
			// Any exception from any stage lands here. It prints the stack trace and the fail
			// message with elapsed time, and initFinished stays false.
			e.printStackTrace();
			end = new Date().getTime();
			System.out.println(Config.NLPServiceInitFailMsg + " " + end + ", 用时 " + (end - start) + "ms");
			return false;
		} finally {
			// Releases the lock on every path, including the early returns inside the try.
			lock.unlock();
		}

		// Reached only when the try body completed without returning, which means every stage
		// succeeded.
		return true;
	}
	
	/**
	 * 初始化模块，只初始化enlp分词
	 * @param flag 未使用
	 * @return 是否初始化成功
	 */
	public static boolean init(int flag) {

		// Shares both flags and the lock with init(). Calling this first marks initialisation
		// finished after only segmentation, so a later init() returns true at its early-return
		// check without warming the other components.
		if (initStarted == true && initFinished == false) {
			return false;
		}
		// Set before locking, with the same early-false behaviour as in init() when an attempt is
		// in progress or has failed.
		initStarted = true;

		lock.lock();

		long start = 0;
		long end = 0;
		try {
			// Only run once
			if (initFinished == true) {
				// Another thread may have completed either overload while this one waited.
				return true;
			}

			start = new Date().getTime();
			System.out.println(Config.NLPServiceInitStartMsg + " " + start);
			// enlp分词
			String text = Config.NLPServiceInitText;
			// Only the enlp segmenter is warmed here. The other components load on their first use
			// through the wrappers.
			SegmentResult enlpSegmentResult = NLPServiceUtil.enlpSegment.seg(text);
			if (enlpSegmentResult == null || enlpSegmentResult.wordList.isEmpty()) {
				System.out.println(Config.NLPServiceInitEnlpErrorMsg);
				return false;
			}
			System.out.println(Config.NLPServiceInitEnlpCorrectMsg);
			
			
			end = new Date().getTime();
			System.out.println(Config.NLPServiceInitDoneMsg + " " + end + ", 用时 " + (end - start) + "ms");

			// The enlp warm-up has succeeded, so the whole service is marked initialised.
			initFinished = true;
		} catch (Exception e) {
			e.printStackTrace();
			end = new Date().getTime();
			System.out.println(Config.NLPServiceInitFailMsg + " " + end + ", 用时 " + (end - start) + "ms");
			return false;
		} finally {
			lock.unlock();
		}

		return true;
	}

	/**
	 * 分词接口
	 * 
	 * @param 用户输入
	 * @return 分词结果
	 */
	public static SegmentResult getWords(String text) {
		// Unlike most wrappers, this one does not trim its input. The text goes to the shared enlp
		// segmenter unchanged.
		try {
			// The segmenter instance is shared static state in NLPServiceUtil, used by init, the
			// keyword wrappers and the checks.
			return NLPServiceUtil.enlpSegment.seg(text);
		} catch (Exception e) {
			e.printStackTrace();
			// Callers must handle null, for example getWordsAll and checkWord.
			return null;
		}
	}
	
	/**
	 * 命名实体识别
	 * 
	 * @param 用户输入
	 * @return 命名实体识别字符串
	 */
	public static String tagNamedEntity(String sentence) {
		try {
			// A null sentence throws NullPointerException at trim inside the try, so the method
			// returns null rather than throwing.
			return NameEntityRecognizer.tagNamedEntity(sentence.trim());
		} catch (Exception e) {
			e.printStackTrace();
			// A failed tagging appears as "[null]" in checkNamedEntitiesV2's output.
			return null;
		}
	}


	/**
	 * 分词接口，包括默认分词和Ansj分词结果
	 * 
	 * @param 用户输入
	 * @return 分词结果
	 */
	public static List<SegmentResult> getWordsAll(String text) {
		// Returns one or two results: the enlp segmentation always comes first, and the Ansj
		// segmentation follows only when it differs.
		try {
			// A new list on each call, so callers can change it freely.
			List<SegmentResult> wordsList = new ArrayList<SegmentResult>();
			// Both segmenters get the trimmed text. getWords does not trim again.
			SegmentResult defaultSegmentResult =  getWords(text.trim());
			wordsList.add(defaultSegmentResult);
			// The Ansj segmenter is called directly, not through a wrapper, so its exceptions also
			// reach this method's catch.
			SegmentResult ansjSegmentResult = NLPServiceUtil.ansjSegment.seg(text.trim());
			// If getWords returned null, calling equals on it throws NullPointerException and the
			// whole method returns null. A differing Ansj result, by SegmentResult.equals, makes
			// the list two long.
			if(!defaultSegmentResult.equals(ansjSegmentResult)) {
				wordsList.add(ansjSegmentResult);
			}
			return wordsList;
		} catch (Exception e) {
			e.printStackTrace();
			// Callers such as getKeywordsAll and checkWordAll then fail or report failure.
			return null;
		}
	}

	/**
	 * 去掉句子中人称无关词
	 * 
	 * @param sentence原始句子
	 * @return 去掉人称无关词后的句子
	 */
	public static String delPPUnrelatedWords(String sentence) {
		// Passes the sentence to NlpRewriter.rewrite untrimmed and returns its result as is.
		try {
			// Same call as nlpRewrite. The two methods behave identically.
			return NlpRewriter.rewrite(sentence);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure it returns the input unchanged, so a rewrite error cannot be told apart
			// from a sentence that needed no change.
			return sentence;
		}
	}

	/**
	 * NLP集合类
	 * 
	 * @param   原始句子
	 * @return  去掉周杰伦、昨天了、这边、这里人称无关词后的句子
	 */
	public static String nlpRewrite(String sentence) {
		// Same delegation as delPPUnrelatedWords, including the untrimmed input.
		try {
			return NlpRewriter.rewrite(sentence);
		} catch (Exception e) {
			e.printStackTrace();
			// Returns the original sentence on failure, like delPPUnrelatedWords.
			return sentence;
		}
	}
	
	public static double getProbability(String[] words) {
		return 0.0;
	}

	/**
	 * 关键词提取接口
	 * 
	 * @param text
	 * @return 关键词
	 */
	public static KeywordResult getKeywords(String text) {
		// Segments the trimmed text with the enlp segmenter and extracts keywords from that
		// segmentation.
		try {
			// getWords catches its own exceptions and may pass null to extract. What extract does
			// with null decides whether this returns null or throws into the catch below.
			return NLPServiceUtil.keywordExtractor.extract(getWords(text.trim()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 关键词提取接口
	 * 
	 * @param text
	 * @return 关键词
	 */
	public static List<KeywordResult> getKeywordsAll(String text) {
		// Produces one keyword result per segmentation from getWordsAll, in the same order, so its
		// size is one or two.
		try {
			List<KeywordResult> keywordsList = new ArrayList<KeywordResult>();

			// A null list from getWordsAll makes size() below throw NullPointerException, and this
			// method returns null.
			List<SegmentResult> segmentResultList = NLPService.getWordsAll(text.trim());

			// Indexed loop over the segmentations, keeping keyword results aligned with them.
			for (int i = 0; i < segmentResultList.size(); i++) {
				SegmentResult segmentResult = segmentResultList.get(i);
				KeywordResult keywordResult = NLPServiceUtil.keywordExtractor.extract(segmentResult);
				// Copies the segmentation's modelId onto the keyword result, so callers can tell
				// which segmenter each keyword list came from.
				keywordResult.modelId = segmentResult.modelId;
				keywordsList.add(keywordResult);
			}
			return keywordsList;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including one in a single extraction, discards the whole list and
			// returns null.
			return null;
		}
	}

	/**
	 * 正常人称抽取结果，包括我，你，他，别人四类，并去掉周杰伦、昨天了、这边、这里人称无关词
	 * 
	 * @param text
	 * @return 人称抽取结果
	 */
	public static String getMain2ObjectPP(String text) {
		// Trims the text and returns the person recognizer's subject/object code string.
		try {
			// A null text throws at trim and falls into the catch, so the fallback code is
			// returned.
			return PersonRecognizer.getMain2ObjectPP(text.trim());
		} catch (Exception e) {
			// Prints the trace and falls through to the fixed "other/other" answer, so callers
			// always get a string from this path.
			e.printStackTrace();
			// Fallback is the "other" code on both sides, joined by the configured connector.
			return Config.PersonOtherNum + Config.PersonSubjectObjectNumConnector + Config.PersonOtherNum;
		}
	}

	/**
	 * 严密人称抽取结果，包括我，你，他，别人四类，不去掉周杰伦、昨天了、这边这里人称无关词
	 * 
	 * @param text
	 * @return 人称抽取结果
	 */
	public static String getStandardMain2ObjectPP(String text) {
		// Trims the text and delegates to the standard person-recognition variant.
		try {
			// Same fallback and null handling as getMain2ObjectPP, with only the recognizer call
			// differing.
			return PersonRecognizer.getStandardMain2ObjectPP(text.trim());
		} catch (Exception e) {
			e.printStackTrace();
			// For example, with PersonOtherNum "3" and connector "-", this returns "3-3".
			return Config.PersonOtherNum + Config.PersonSubjectObjectNumConnector + Config.PersonOtherNum;
		}
	}

	/**
	 * 情感极性正负话判断
	 * 
	 * @param text
	 * @return 极性结果
	 */
	public static String getSentencePolarity(String text) {
		// Trims the text and returns the recognizer's polarity code.
		try {
			return SentimentRecognizer.getSentencePolarity(text.trim());
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null text, yields the "other" polarity code instead of
			// null.
			return Config.PolarityOtherNum;
		}
	}

	/**
	 * 情感极性正负话判断，结果加上前缀
	 * 
	 * @param text
	 * @return 极性结果
	 */
	public static String getSentencePolarityV2(String text) {
		// getSentencePolarity catches its own exceptions, so a recognition failure arrives here as
		// PolarityOtherNum and is converted like any code.
		String polarity = getSentencePolarity(text);
		// There is no try here, so an exception from convertPolarityNum2String reaches the caller.
		// The prefix is prepended to the converted word.
		return Config.PolarityPrefix + SentimentRecognizer.convertPolarityNum2String(polarity);
	}

	/**
	 * 正常人称抽取结果，包括我，你，他，别人四类，并去掉周杰伦、昨天了、这边、这里人称无关词，结果加上前缀
	 * 
	 * @param text
	 * @return 人称抽取结果和加上转换
	 */
	public static String getMain2ObjectPPV2(String text) {
		// Builds "(" + subject prefix + subject label + "," + object prefix + object label + ")"
		// from the numeric code string.
		String main2ObjectPP = getMain2ObjectPP(text);
		// Only a null returned by the recognizer itself reaches this branch, since the catch in
		// getMain2ObjectPP returns a string. Both sides then get the PersonOther label.
		if (main2ObjectPP == null) {
			return "(" + Config.PersonSubjectPrefix + Config.PersonOther + "," + Config.PersonObjectPrefix
					+ Config.PersonOther + ")";
		} else {
			// String.split treats the connector as a regex, so connector characters with regex
			// meaning are matched as a pattern. With connector "-", "1-2" splits into ["1","2"].
			String[] main2ObjectArray = main2ObjectPP.split(Config.PersonSubjectObjectNumConnector);
			// Anything other than exactly two parts gets the other/other answer, for example
			// "1-2-3" or a string without the connector.
			if (main2ObjectArray.length != 2) {
				return "(" + Config.PersonSubjectPrefix + Config.PersonOther + "," + Config.PersonObjectPrefix
						+ Config.PersonOther + ")";
			} else {
				// Each code is converted to its label by NameEntityRecognizer. An exception there
				// is not caught. Exception fallbacks from getMain2ObjectPP come through this
				// branch as two PersonOtherNum codes.
				return "(" + Config.PersonSubjectPrefix
						+ NameEntityRecognizer.convertPersonNum2String(main2ObjectArray[0]) + ","
						+ Config.PersonObjectPrefix + NameEntityRecognizer.convertPersonNum2String(main2ObjectArray[1])
						+ ")";
			}
		}
	}

	/**
	 * Does the same formatting as getMain2ObjectPPV2, built on the standard recognizer result
	 * instead of the rewritten one.
	 */
	public static String getStandardMain2ObjectPPV2(String text) {
		String main2ObjectPP = getStandardMain2ObjectPP(text);
		if (main2ObjectPP == null) {
			return "(" + Config.PersonSubjectPrefix + Config.PersonOther + "," + Config.PersonObjectPrefix
					+ Config.PersonOther + ")";
		} else {
			// Split on the connector as a regex, with the same exactly-two-parts rule and fallback
			// as the non-standard V2.
			String[] main2ObjectArray = main2ObjectPP.split(Config.PersonSubjectObjectNumConnector);
			if (main2ObjectArray.length != 2) {
				return "(" + Config.PersonSubjectPrefix + Config.PersonOther + "," + Config.PersonObjectPrefix
						+ Config.PersonOther + ")";
			} else {
				return "(" + Config.PersonSubjectPrefix
						+ NameEntityRecognizer.convertPersonNum2String(main2ObjectArray[0]) + ","
						+ Config.PersonObjectPrefix + NameEntityRecognizer.convertPersonNum2String(main2ObjectArray[1])
						+ ")";
			}
		}
	}

	/**
	 * 批量检测函数
	 * 
	 * @return 是否检测成功
	 */
	public static boolean check() {
		// Does not call init(). A failure to find or read the test file returns false without
		// printing a check error message.
		if (!checkAndReadTestFile()) {
			return false;
		}

		// The checks run in this fixed order and stop at the first failure, printing only that
		// check's error message. Each check compares the joined output for one tag's sentences
		// with one expected line.
		if (!checkWord()) {
			System.out.println(Config.NLPServiceCheckWordErrorMsg);
			return false;
		}

		// Keyword checking runs before the multi-segmenter check, although both depend on
		// segmentation.
		if (!checkKeyword()) {
			System.out.println(Config.NLPServiceCheckKeywordErrorMsg);
			return false;
		}

		if (!checkWordAll()) {
			System.out.println(Config.NLPServiceCheckWordAllErrorMsg);
			return false;
		}

		
		// The person-entity check goes through getNamedEntities, and the V2 check that follows
		// goes through tagNamedEntity.
		if (!checkPersonNamedEntities()) {
			System.out.println(Config.NLPServiceCheckPneErrorMsg);
			return false;
		}
		
		if (!checkNamedEntitiesV2()) {
			System.out.println(Config.NLPServiceCheckNerV2ErrorMsg);
			return false;
		}

		if (!checkMain2Object()) {
			System.out.println(Config.NLPServiceCheckMain2ObjectErrorMsg);
			return false;
		}

		if (!checkNlpRewrite()) {
			System.out.println(Config.NLPServiceCheckNlpRewriteErrorMsg);
			return false;
		}
		
		if (!checkPolarity()) {
			System.out.println(Config.NLPServiceCheckPolarityErrorMsg);
			return false;
		}
		
		// Printed only when every check's output matched its expected line exactly.
		System.out.println(Config.NLPServiceCheckDoneMsg);
		return true;
	}

	/**
	 * 读取测试文件
	 * @return
	 */
	private static boolean checkAndReadTestFile() {
		// Replaces testFileLines on each call, so a changed file is picked up by the next check().
		System.out.println("检查测试文件开始");
		// The path is MinTestFilePath of nlp.properties. Lines are decoded as
		// UTF-8.
		File minTestFile = new File(NLPService.Config.MinTestFilePath);
		// A missing path prints the configured message followed by the path. With the default
		// empty MinTestFilePath, the path is resolved against the working directory.
		if (!minTestFile.exists()) {
			System.out.println(Config.NLPServiceCheckFileNotExistedErrorMsg + " " + NLPService.Config.MinTestFilePath);
			return false;
		} else {
			try {
				// Reads the whole file into memory. A read error prints the trace and returns
				// false, leaving the previous lines in place.
				testFileLines = FileUtils.readLines(minTestFile, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * 从文本文件中拿测试数据，第1行tag，第2行输入文本，第3行期望输出
	 * @param tag
	 * @return
	 */
	private static List<String> getSentencesAndExpectedOutput(String tag) {
		// Expects a block of three lines: the tag, the input sentences and the expected output.
		// Returns [input, expected] or an empty list when no complete block exists.
		String sentences = null;
		String expectedOutput = null;
		// Scans every line without stopping, so when a tag occurs more than once the last complete
		// block wins.
		for (int i = 0; i < testFileLines.size(); i++) {
			String line = testFileLines.get(i);
			// The tag must equal the whole trimmed line. The i + 2 bound skips a tag on either of
			// the last two lines, because those lines leave no room for input and expected output.
			if (tag.equals(line.trim()) && i + 2 < testFileLines.size()) {
				sentences = testFileLines.get(i + 1).trim();
				// Strips one leading and one trailing quote from the trimmed input line. For
				// example, "a", "b" becomes a", "b, ready for the callers' split on
				// quote-comma-quote.
				if (sentences.startsWith("\"")) {
					sentences = sentences.substring(1);
				}
				if (sentences.endsWith("\"")) {
					sentences = sentences.substring(0, sentences.length() - 1);
				}
				// The expected line is trimmed, so callers compare against it without surrounding
				// whitespace.
				expectedOutput = testFileLines.get(i + 2).trim();
			}
		}
		List<String> ans = new ArrayList<String>();
		// Both values are set together, so they are either both null or both present.
		if (sentences == null || expectedOutput == null) {
			return ans;
		} else {
			ans.add(sentences);
			ans.add(expectedOutput);
			return ans;
		}
	}

	/**
	 * 测试分词
	 * @return
	 */
	private static boolean checkWord() {
		// Each check follows the same shape: fetch the tag's block, split the inputs, run one
		// wrapper per input, join the results, and compare with the expected line using
		// String.equals.
		long start = new Date().getTime();
		System.out.println("测试分词开始 " + start);

		// Returns false without printing "实际输出" when the tag has no complete block in the file.
		List<String> senAndExp = getSentencesAndExpectedOutput(Config.NLPServiceCheckWordTag);
		// The helper returns either zero or two elements, so any size but 2 means the tag was not
		// found.
		if (senAndExp.size() != 2) {
			return false;
		}
		// Splits on a quote, optional spaces, a comma, optional spaces and a quote. For example,
		// a" , "b becomes ["a","b"], and a single sentence with no separator stays one element.
		String[] sentences = senAndExp.get(0).split("\"\\s*\\,\\s*\"");
		String expectedOutput = senAndExp.get(1);
		String output = "";
		for (String s : sentences) {
			// Each piece is passed untrimmed, since this getWords overload does not trim.
			SegmentResult segmentResult = NLPService.getWords(s);
			if (segmentResult == null) {
				return false;
			}
			// Appends the word list's toString, so the expected line must match that rendering
			// exactly, including brackets and separators, with nothing between sentences.
			output += segmentResult.wordList;
		}

		System.out.println("实际输出：" + output);
		System.out.println("期望输出：" + expectedOutput);
		long end = new Date().getTime();
		System.out.println("测试分词完成 " + end + ", 用时 " + (end - start) + "ms");

		// Exact string comparison: any difference in spacing or order fails the check.
		return expectedOutput.equals(output);
	}

	/**
	 * 测试多分词
	 * @return
	 */
	private static boolean checkWordAll() {
		long start = new Date().getTime();
		System.out.println("测试多分词开始 " + start);

		// Same file format as checkWord, but each sentence may contribute one or two word lists,
		// depending on whether the two segmenters disagree.
		List<String> senAndExp = getSentencesAndExpectedOutput(Config.NLPServiceCheckWordAllTag);
		if (senAndExp.size() != 2) {
			return false;
		}
		String[] sentences = senAndExp.get(0).split("\"\\s*\\,\\s*\"");
		String expectedOutput = senAndExp.get(1);
		String output = "";
		for (String s : sentences) {
			List<SegmentResult> segmentResultList = NLPService.getWordsAll(s);
			if (segmentResultList == null) {
				return false;
			}
			// The enlp list comes first, then the Ansj list when getWordsAll included it. The
			// expected line must follow the same order.
			for (SegmentResult sr : segmentResultList) {
				output += sr.wordList.toString();
			}
		}

		System.out.println("实际输出：" + output);
		System.out.println("期望输出：" + expectedOutput);
		long end = new Date().getTime();
		System.out.println("测试多分词完成 " + end + ", 用时 " + (end - start) + "ms");

		// Fails on any mismatch, including a case where the segmenters now agree and one list
		// disappears from the output.
		return expectedOutput.equals(output);
	}

	/**
	 * 测试关键词
	 * @return
	 */
	private static boolean checkKeyword() {
		long start = new Date().getTime();
		System.out.println("测试关键词开始 " + start);

		List<String> senAndExp = getSentencesAndExpectedOutput(Config.NLPServiceCheckKeywordTag);
		if (senAndExp.size() != 2) {
			return false;
		}
		String[] sentences = senAndExp.get(0).split("\"\\s*\\,\\s*\"");
		String expectedOutput = senAndExp.get(1);
		String output = "";
		// Keyword results come from getKeywords, which trims each sentence and runs the enlp
		// segmentation first.
		for (String s : sentences) {
			KeywordResult keywordResult = NLPService.getKeywords(s);
			if (keywordResult == null) {
				return false;
			}
			// A null keyword result stops the check above, so only keyword lists are appended
			// here, with no brackets added between them.
			output += keywordResult.keywordList;
		}

		System.out.println("实际输出：" + output);
		System.out.println("期望输出：" + expectedOutput);
		long end = new Date().getTime();
		System.out.println("测试关键词完成 " + end + ", 用时 " + (end - start) + "ms");

		return expectedOutput.equals(output);
	}
	
	/**
	 * 测试肯定句否定句
	 * @return
	 */
	private static boolean checkPolarity() {
		long start = new Date().getTime();
		System.out.println("测试肯定句否定句开始 " + start);

		List<String> senAndExp = getSentencesAndExpectedOutput(Config.NLPServiceCheckPolarityTag);
		if (senAndExp.size() != 2) {
			return false;
		}
		String[] sentences = senAndExp.get(0).split("\"\\s*\\,\\s*\"");
		String expectedOutput = senAndExp.get(1);
		String output = "";
		for (String s : sentences) {
			// Never null in practice: a recognizer exception gives PolarityOtherNum, which is
			// still compared. Each code is wrapped in brackets, for example "[1][0]" for two
			// sentences.
			String polarity = NLPService.getSentencePolarity(s);
			output += "[" + polarity + "]";
		}

		System.out.println("实际输出：" + output);
		System.out.println("期望输出：" + expectedOutput);
		long end = new Date().getTime();
		System.out.println("测试肯定句否定句结束 " + end + ", 用时 " + (end - start) + "ms");

		return expectedOutput.equals(output);
	}

	/**
	 * 测试NLP重写
	 * @return
	 */
	private static boolean checkNlpRewrite() {
		long start = new Date().getTime();
		System.out.println("测试NLP重写开始 " + start);

		List<String> senAndExp = getSentencesAndExpectedOutput(Config.NLPServiceCheckNlpRewriteTag);
		if (senAndExp.size() != 2) {
			return false;
		}
		String[] sentences = senAndExp.get(0).split("\"\\s*\\,\\s*\"");
		String expectedOutput = senAndExp.get(1);
		String output = "";
		for (String s : sentences) {
			// Uses delPPUnrelatedWords, which returns the input on failure, so an error shows up
			// as an unrewritten sentence in brackets.
			String rewritten = NLPService.delPPUnrelatedWords(s);
			output += "[" + rewritten + "]";
		}

		System.out.println("实际输出：" + output);
		System.out.println("期望输出：" + expectedOutput);
		long end = new Date().getTime();
		System.out.println("测试NLP重写结束 " + end + ", 用时 " + (end - start) + "ms");

		return expectedOutput.equals(output);
	}

	/**
	 * 测试人称
	 * @return
	 */
	private static boolean checkMain2Object() {
		long start = new Date().getTime();
		System.out.println("测试人称开始 " + start);

		List<String> senAndExp = getSentencesAndExpectedOutput(Config.NLPServiceCheckMain2ObjectTag);
		if (senAndExp.size() != 2) {
			return false;
		}
		String[] sentences = senAndExp.get(0).split("\"\\s*\\,\\s*\"");
		String expectedOutput = senAndExp.get(1);
		String output = "";
		for (String s : sentences) {
			// Only the rewritten person-recognition result is checked. getStandardMain2ObjectPP
			// has no self-test here.
			String main2ObjectPP = NLPService.getMain2ObjectPP(s);
			output += "[" + main2ObjectPP + "]";
		}

		System.out.println("实际输出：" + output);
		System.out.println("期望输出：" + expectedOutput);
		long end = new Date().getTime();
		System.out.println("测试人称结束 " + end + ", 用时 " + (end - start) + "ms");

		return expectedOutput.equals(output);
	}

	/**
	 * 测试人名实体识别
	 * @return
	 */
	private static boolean checkPersonNamedEntities() {
		long start = new Date().getTime();
		System.out.println("测试PNE开始 " + start);

		List<String> senAndExp = getSentencesAndExpectedOutput(Config.NLPServiceCheckPneTag);
		if (senAndExp.size() != 2) {
			return false;
		}
		String[] sentences = senAndExp.get(0).split("\"\\s*\\,\\s*\"");
		String expectedOutput = senAndExp.get(1);
		String output = "";
		for (String s : sentences) {
			// A null result is concatenated as "[null]", so a failing recognizer can still match
			// an expected line containing that text.
			String namedEntitiesStr = NLPService.getNamedEntities(s);
			output += "[" + namedEntitiesStr + "]";
		}

		System.out.println("实际输出：" + output);
		System.out.println("期望输出：" + expectedOutput);
		long end = new Date().getTime();
		// The PNE and NEV2 checks print the same completion text, so the start line tells their
		// output apart.
		System.out.println("测试NE完成 " + end + ", 用时 " + (end - start) + "ms");

		return expectedOutput.equals(output);
	}
	
	/**
	 * 测试命名实体识别
	 * @return
	 */
	private static boolean checkNamedEntitiesV2() {
		long start = new Date().getTime();
		System.out.println("测试NEV2开始 " + start);

		List<String> senAndExp = getSentencesAndExpectedOutput(Config.NLPServiceCheckNerV2Tag);
		if (senAndExp.size() != 2) {
			return false;
		}
		String[] sentences = senAndExp.get(0).split("\"\\s*\\,\\s*\"");
		String expectedOutput = senAndExp.get(1);
		String output = "";
		for (String s : sentences) {
			// Goes through tagNamedEntity, which trims and returns null on failure, which appears
			// as "[null]".
			String namedEntitiesStr = NLPService.tagNamedEntity(s);
			output += "[" + namedEntitiesStr + "]";
		}

		System.out.println("实际输出：" + output);
		System.out.println("期望输出：" + expectedOutput);
		long end = new Date().getTime();
		System.out.println("测试NE完成 " + end + ", 用时 " + (end - start) + "ms");

		return expectedOutput.equals(output);
	}

	/**
	 * 命名实体识别
	 * 
	 * @param text
	 * @return
	 */
	public static String getNamedEntities(String text) {
		try {
			// Same call as tagPersonEntity: trims, tags person entities with
			// PersonEntityRecognizer, and returns null on any exception.
			return PersonEntityRecognizer.apply(text.trim());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Trims the text and passes the appid on to the segmenter. Unlike the one-argument overload, a
	 * null text yields null through the catch.
	 */
	public static SegmentResult getWords(String appid, String text) {
		try {
			return NLPServiceUtil.enlpSegment.seg(appid, text.trim());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Keyword extraction on the appid-aware segmentation, with the same null-on-failure behaviour
	 * as getKeywords(String).
	 */
	public static KeywordResult getKeywords(String appid, String text) {
		try {
			return NLPServiceUtil.keywordExtractor.extract(getWords(appid, text.trim()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * 用于人称提取
	 * 
	 * @param text
	 * @return
	 */
	public static String tagPersonEntity(String text) {
		try {
			// Identical to getNamedEntities: both call PersonEntityRecognizer.apply on the trimmed
			// text.
			return PersonEntityRecognizer.apply(text.trim());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 返回句法树，失败返回null
	public static Tree parse(String appid, String sentence) {
		// The sentence is not trimmed before parsing.
		try {
			return EnlpParser.parse(appid, sentence);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Delegates with an empty appid, so it shares the two-argument form's null-on-failure result
	 * and its untrimmed input.
	 */
	public static Tree parse(String sentence) {
		return parse("", sentence);
	}

	/**
	 * Converts an existing constituency tree into typed dependencies through MainPartExtractor. A
	 * null tree from parse is passed on, and any exception gives null.
	 */
	public static Collection<TypedDependency> getDependencyTree(Tree tree) {
		try {
			return MainPartExtractor.getDependencyTree(tree);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Mate依存分析，失败返回null
	public static SentenceData09 getDependencyParse(String appid, String sentence) {
		// getInstance is called inside the try, so a failure to create the shared parser also
		// returns null instead of throwing.
		try {
			return MateDependencyParser.getInstance().parse(appid, sentence);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same singleton parser without an appid. The sentence is passed untrimmed.
	 */
	public static SentenceData09 getDependencyParse(String sentence) {
		try {
			return MateDependencyParser.getInstance().parse(sentence);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Parses an already built SentenceData09 instance and returns the parser's result, or null on
	 * failure.
	 */
	public static SentenceData09 getDependencyParse(SentenceData09 instance) {
		try {
			return MateDependencyParser.getInstance().parse(instance);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Command-line entry that does not call init(), so components load lazily on first use.
	 * Arguments are handled in order, and only -s= triggers any work.
	 */
	public static void main(String[] args) {
		System.out.println("开始时间：" + new Date());
		String testText = null;
		// One variable holds the value of whichever flag was seen last. The -root= and
		// -CustomDictionaryPath= values are only printed, not applied to any configuration.
		for (String arg : args) {
			if (arg.startsWith("-root=")) {
				// String.replace removes every occurrence of the prefix, not just the leading one.
				// For example, "-s=a-s=b" yields "ab".
				testText = arg.replace("-root=", "").trim();
				System.out.println("root："+testText);
			}else if (arg.startsWith("-CustomDictionaryPath=")) {
				testText = arg.replace("-CustomDictionaryPath=", "").trim();
				System.out.println("CustomDictionaryPath："+testText);
			}else if (arg.startsWith("-s=")) {
				testText = arg.replace("-s=", "").trim();
				System.out.println("sentence："+testText);
				// Segments immediately for each -s= argument. If getWords returns null, reading
				// wordList throws NullPointerException, which is not caught in main.
				System.out.println("分词结果：" + getWords(testText).wordList);
			} 
		}

		// Printed only if every argument was processed without an uncaught exception.
		System.out.println("结束时间：" + new Date());
	}
}
