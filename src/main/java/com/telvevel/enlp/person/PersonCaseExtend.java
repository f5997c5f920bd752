/*
 * Rule-based person analyser that tries a regex tool first and falls back to an AIML tool. Both
 * tools are static and built at class load from configuration, so every instance uses the same
 * pair.
 */
package com.telvevel.enlp.person;


import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.namedentity.PPRCaseExtendRegexProcessUtil;
import com.telvevel.enlp.optimizer.aimlEngine.PPRCaseExtendAIMLProcessUtil;

/**   
 * 基于规则(case扩展)的人称分析器
 */
public class PersonCaseExtend extends Person {
	private static PPRCaseExtendAIMLProcessUtil pprCaseExtendAIMLProcessUtil = new PPRCaseExtendAIMLProcessUtil(NLPService.Config.PPRCaseExtendAIMLProcessBotPath);
	private static PPRCaseExtendRegexProcessUtil pprCaseExtendRegexProcessUtil = new PPRCaseExtendRegexProcessUtil();
	
	@Override
	protected String getMainAndObjectPP(String normalizedSentence) {
			String main2ObjectStr;
			
			//基于规则模板的人称识别方法
			main2ObjectStr = pprCaseExtendRegexProcessUtil.apply(normalizedSentence);
			// Any non-null regex result wins, even an empty one, while the AIML result must be
			// non-empty. Null means neither tool produced a label.
			if(main2ObjectStr!=null){
				return main2ObjectStr;
			}
			
			//基于AIML的人称识别扩展case
			main2ObjectStr = pprCaseExtendAIMLProcessUtil.apply(normalizedSentence);
			if(main2ObjectStr!=null && (!main2ObjectStr.isEmpty())){
				return main2ObjectStr;
			}
		return null;
	}

}
