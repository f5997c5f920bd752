package com.telvevel.enlp.namedentity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.telvevel.enlp.NLPService;
import com.telvevel.mllib.ner.NerMovie;

public class NamedEntityTest {

	@Test
	public void testTagNamedEntity() {
		// CheckNLPService's expected string: person, time and place
		assertEquals("<START:PER>刘德华<END><START:TIM>今年<END>在<START:LOC>北京<END>开演唱会",
				NLPService.tagNamedEntity("刘德华今年在北京开演唱会"));
		assertEquals("我想看<START:MOVIE>英雄<END>", NLPService.tagNamedEntity("我想看英雄"));
	}

	@Test
	public void testRulesAndTimeRegexes() {
		// time regex with a TimeLocationRegex suffix
		assertTrue(NLPService.tagNamedEntity("他2019年底去了广州").contains("<START:TIM>2019年底<END>"));
		// NerPostProcessRule: a place followed by 大学 is one organisation
		assertTrue(NLPService.tagNamedEntity("我在上海交通大学读书").contains("<START:ORG>上海交通大学<END>"));
		// NerPostProcessWithNatureRule: an untagged nr word becomes a person
		assertTrue(NLPService.tagNamedEntity("我和李小龙是好朋友").contains("<START:PER>李小龙<END>"));
	}

	@Test
	public void testMovieFilter() {
		assertTrue(NerMovie.movieContain("战狼2"));
		// one trailing numeral is stripped, whatever the line order of the title list
		assertFalse(NerMovie.movieContain("红高粱12"));
		assertFalse(NerMovie.movieContain("北京"));
	}
}
