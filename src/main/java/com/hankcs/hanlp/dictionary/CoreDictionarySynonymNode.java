/*
 * Holds one synonym-group entry: its word list, an affection value and an entify value, all public
 * and also reachable through getters and setters. The emotion synonym loader creates it with the
 * no-argument constructor and then sets the fields directly.
 */
package com.hankcs.hanlp.dictionary;

import com.hankcs.hanlp.HanLP;

import java.util.List;

public class CoreDictionarySynonymNode {
	public List<String> synonymword;
	public String affection;
	public String entify;
	

	public CoreDictionarySynonymNode() {
		super();
		this.synonymword = synonymword;
		this.affection = affection;
		this.entify = entify;
	}
		
	public List<String> getSynonymword() {
		return synonymword;
	}

	public void setSynonymword(List<String> synonymword) {
		this.synonymword = synonymword;
	}

	public String getAffection() {
		return affection;
	}

	public void setAffection(String affection) {
		this.affection = affection;
	}

	public String getEntify() {
		return entify;
	}

	public void setEntify(String entify) {
		this.entify = entify;
	}



	public CoreDictionarySynonymNode(List<String> synonymword, String affection, String entify) {
		super();
		this.synonymword = synonymword;
		this.affection = affection;
		this.entify = entify;
	}

	@Override
	public String toString() {
		// When term natures are shown, the result joins all three values with "/", e.g. [a,
		// b]/2/x; otherwise only entify is returned, which may be null.
		if (HanLP.Config.ShowTermNature) {
            return synonymword + "/" + affection + "/" + entify;
        }
		return entify;
	}
}
