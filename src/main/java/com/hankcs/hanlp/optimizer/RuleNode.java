/*
 * A character trie for the rule engine. Each node creates its child map only when it gets its
 * first child. addPath and addEndPath lay down a rule's characters and attach its config to the
 * final node. find walks the trie from an offset and returns segment lengths for the longest rule
 * that matched.
 */
package com.hankcs.hanlp.optimizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class RuleNode{
    private char value;
    private HashMap<Character,RuleNode> children;
    private SingleRuleConf singleRuleConf;
    
    public RuleNode(char value){
        this.value=value;
    }
    
    /**
     * Returns the existing child when one is present, so rules sharing a prefix share nodes and a
     * duplicate path adds nothing.
     */
    public RuleNode addPath(char value){
        if(children==null){
            children=new HashMap<Character, RuleNode>();
        }
        
        RuleNode node=children.get(value);
        if(node!=null)
            return node;
        
        RuleNode newNode=new RuleNode(value);
        children.put(value, newNode);
        return newNode;
    }
    
    /**
     * A later rule ending on the same node replaces the earlier config.
     */
    public void addEndPath(char value,SingleRuleConf singleRuleConf){
        RuleNode endNode=addPath(value);
        endNode.singleRuleConf=singleRuleConf;
    }
    
    public List<Integer> find(String string,int fromIdx) {
        RuleNode curNode=this;
        RuleNode candidate=null;
        
        for(int i=fromIdx;i<string.length();++i){
            char curChar=string.charAt(i);
            if(curNode.children==null)
                break;
            RuleNode node=curNode.children.get(curChar);
            if(node==null)
                break;
            curNode=node;
            
            // The candidate is overwritten at each marked node, so the deepest match wins; with
            // rules ending at "ab" and "abc", input "abcd" selects "abc".
            if(curNode.singleRuleConf!=null){
                candidate=curNode;
            }
        }
        
        // Returns the lengths of the rule's configured segments rather than the matched length, or
        // null when nothing matched.
        if(candidate!=null&&candidate.singleRuleConf!=null){
            List<Integer> seps=new ArrayList<Integer>();
            for(String seg:candidate.singleRuleConf.getSegs()){
                seps.add(seg.length());
            }
            return seps;
        }
        return null;
    }
}
