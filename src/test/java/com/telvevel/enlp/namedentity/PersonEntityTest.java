package com.telvevel.enlp.namedentity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.telvevel.enlp.NLPService;

public class PersonEntityTest {

	@Test
	public void testTagPersonEntity() {
		assertEquals("<START:PPR-1-S>我<END>喜欢<START:PPR-2-S>你<END>", NLPService.tagPersonEntity("我喜欢你"));
		assertEquals("<START:PPR-1-P>我们<END>去玩吧", NLPService.getNamedEntities("我们去玩吧"));
		assertEquals("<START:PPR-3-P>我爸妈<END>都是老师", NLPService.tagPersonEntity("我爸妈都是老师"));
		assertEquals("今天天气很好", NLPService.tagPersonEntity("今天天气很好"));
	}

	@Test
	public void testPluralForms() {
		// pronoun + 俩, pronoun + 大家, pronoun + 两 + 个
		assertEquals("<START:PPR-2-P>你们俩<END>去哪儿？", NLPService.tagPersonEntity("你们俩去哪儿？"));
		assertEquals("<START:PPR-1-P>我们大家<END>一起去", NLPService.tagPersonEntity("我们大家一起去"));
		assertEquals("<START:PPR-2-P>你们两个<END>人去", NLPService.tagPersonEntity("你们两个人去"));
		// two singular kinship words whose 4-character tail is an amend entry
		assertEquals("<START:PPR-3-P>我的爸爸妈妈<END>", NLPService.tagPersonEntity("我的爸爸妈妈"));
	}

	@Test
	public void testKinshipAfterDe() {
		assertEquals("<START:PPR-3-S>他的朋友<END>来了", NLPService.tagPersonEntity("他的朋友来了"));
		// config line 16 (宝贝) is absorbed when the buffer ends with 的, even after a two-character pronoun
		assertEquals("<START:PPR-3-S>我们的宝贝<END>会走路了", NLPService.tagPersonEntity("我们的宝贝会走路了"));
		// a kinship word right after a config line 24 match (是我的) stays untagged
		assertEquals("<START:PPR-2-S>你<END>是<START:PPR-1-S>我<END>的宝贝", NLPService.tagPersonEntity("你是我的宝贝"));
		// a word after the last merge at the end of the sentence is kept
		assertEquals("<START:PPR-1-S>我<END>爱<START:PPR-2-S>你<END><START:PPR-3-S>宝贝<END>", NLPService.tagPersonEntity("我爱你宝贝"));
		// held words (家, 的) after a merged kinship word at the end of the sentence are kept
		assertEquals("<START:PPR-3-S>他爸爸<END>家的", NLPService.tagPersonEntity("他爸爸家的"));
	}

	@Test
	public void testMergeUntaggedItemAsText() {
		// an untagged item fills its placeholder as plain text, '$' and '\' included
		Map<Integer, String> segment = new HashMap<Integer, String>();
		segment.put(0, "价格");
		segment.put(1, EPersonNameEntity.mapConfigRegex.get(31));
		List<String> empty = new ArrayList<String>();
		assertEquals("价格US$5\\", new PersonNameEntyPronouns().mergeResult(segment, new HashMap<Integer, String>(),
				empty, empty, empty, empty, Arrays.asList("US$5\\")));
	}

	@Test
	public void testUntagged() {
		// whole-rest endings (config lines 17 and 20) and an except entry
		assertEquals("我的天", NLPService.tagPersonEntity("我的天"));
		assertEquals("你懂的", NLPService.tagPersonEntity("你懂的"));
		assertEquals("你大爷", NLPService.tagPersonEntity("你大爷"));
	}
}
