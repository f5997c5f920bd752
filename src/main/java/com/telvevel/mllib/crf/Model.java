/*
 * Holds a tagging model's template, tag names, weights and feature trie, and decodes sequences
 * with them. A Sequence built from the input table and template gets feature ids from the trie.
 * buildLattice then sums weights into a score for each position and label path, and Viterbi picks
 * the best path, which toTags maps back to tag names. The tagging methods differ only in how fixed
 * tags per position are passed: none, parallel lists, one name per position, or a list of names
 * per position. Tagging reads lambda and the trie, so setLambda and setDAT must run first.
 */
package com.telvevel.mllib.crf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Model {

    private String version = Const.VERSION;
    private Template template;
    private String[] tags;
    private int tagNum;
    private int cols;
    private int xNum;
    private double[] lambda;
    private int lambdaSize;
    private DoubleArrayTrie dat;
    private int pathNum;
    private int nodeAnum;
    private Viterbi viterbi;

    /**
     * Maps each tag name to its index and is filled in the constructor; looking up an unknown name
     * yields null.
     */
    private Map<String, Integer> tagsCache = new HashMap<>();

    public Model(Template template, String[] tags) {
        this.template = template;
        this.tags = tags;
        this.tagNum = tags.length;

        // When the template reports a tag count of -1, its groups are set up from this model's tag
        // count.
        if (template.getTagNum() == -1) {
            template.setGroup(tagNum);
        }

        // pathNum counts label sequences over order+1 positions and nodeAnum over order positions;
        // with 4 tags and order 1 these are 16 and 4.
        this.pathNum = MathUtil.pow(tagNum, template.getOrder() + 1);
        this.nodeAnum = MathUtil.pow(tagNum, template.getOrder());
        this.viterbi = new Viterbi(nodeAnum, pathNum);

        for (int i = 0; i < tagNum; i++) {
            this.tagsCache.put(tags[i], i);
        }
    }

    public String getVersion() {
        return this.version;
    }

    public boolean checkVersion(String v) {
        return this.version.equals(v);
    }

    public void setTemplate(Template t) {
        this.template = t;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public void setXNum(int xNum) {
        this.xNum = xNum;
    }

    public void setLambda(double[] lambda) {
        this.lambda = lambda;
        this.lambdaSize = lambda.length;
    }

    public void setDAT(DoubleArrayTrie dat) {
        this.dat = dat;
    }

    public int getTemplateNum() {
        return template.getItemsSize();
    }

    public int getCols() {
        return cols;
    }

    public String[] getTags() {
        return tags;
    }

    public int getXNum() {
        return xNum;
    }

    public int getLambdaSize() {
        return lambdaSize;
    }

    public Template getTemplate() {
        return template;
    }

    public double[] getLambda() {
        return lambda;
    }

    public DoubleArrayTrie getDAT() {
        return dat;
    }

    public String[] tag(final List<List<String>> ext_table) {
        Sequence seq = new Sequence(ext_table, this.template);
        seq.setFvector(this.dat);
        double[] path = buildLattice(seq);
        int[] bestPath = viterbi.getBestPath(seq.getNodeNum(), path);
        return toTags(bestPath);

    }

    /**
     * con_pos and con_tag are read in parallel up to con_tag's size, and a position given twice
     * keeps its last tag.
     */
    public String[] tag(final List<List<String>> ext_table,
                        final List<Integer> con_pos,
                        final List<String> con_tag) {

        Map<Integer, Integer> con = new HashMap<>();
        for (int i = 0; i < con_tag.size(); i++) {
            con.put(con_pos.get(i), tagsCache.get(con_tag.get(i)));
        }
        return tag(ext_table, con);
    }

    private String[] tag(final List<List<String>> ext_table,
                         final Map<Integer, Integer> con) {

        Sequence seq = new Sequence(ext_table, this.template);
        seq.setFvector(this.dat);
        double[] path = buildLattice(seq);
        int[] bestPath = viterbi.getBestPath2(seq.getNodeNum(), path, con);
        return toTags(bestPath);
    }

    private String[] toTags(int[] bestPath) {

        int length = bestPath.length;
        String[] bstTags = new String[length];

        for (int j = 0; j < length; j++) {
            bstTags[j] = tags[bestPath[j]];
        }

        return bstTags;
    }

    public int getPathNum() {
        return pathNum;
    }

    public int[][] getTempletGroup(int groupid) {
        return template.getGroup(groupid);
    }

    public int getTagNum() {
        return tagNum;
    }

    /**
     * Returns a flat score array with pathNum entries per node, node i starting at i*pathNum. For
     * clique feature f, row ii of the clique's group adds weight lambda[f+ii] to every path index
     * listed in that row, so a feature id starts a run of group.length weights. Example: with
     * pathNum 16, a row listing paths 3 and 7 at node 2 adds to path[35] and path[39].
     */
    public double[] buildLattice(final Sequence seq) {

        double[] path = new double[pathNum * seq.getNodeNum()];

        for (int i = 0; i < seq.getNodeNum(); i++) {
            int base = pathNum * i;

            Node nod = seq.getNode(i);
            for (int j = 0; j < nod.getCliqueNum(); j++) {
                Clique cli = nod.getClique(j);

                final int[][] group = getTempletGroup(cli.getGroupid());

                for (int k = 0; k < cli.getFeatureNum(); k++) {

                    for (int ii = 0; ii < group.length; ii++) {

                        int findex = cli.getFeature(k) + ii;
                        final double lambda = getLambda()[findex];

                        for (int jj = 0; jj < group[ii].length; jj++) {

                            final int g = group[ii][jj];
                            path[base + g] += lambda;
                        }
                    }
                }
            }
        }
        return path;
    }

    /**
     * Package-private variant that returns tag indices instead of names.
     */
    int[] tag2(final List<List<String>> ext_table) {
        Sequence seq = new Sequence(ext_table, this.template);
        seq.setFvector(this.dat);

        double[] path = buildLattice(seq);
        return viterbi.getBestPath(seq.getNodeNum(), path);
    }

    /**
     * Takes one tag name per position and converts it to its index before constrained decoding.
     */
    public String[] tag2(final List<List<String>> extTable,
                         final Map<Integer, String> con) {
        Map<Integer, Integer> con2 = new HashMap<>();
        for (int k : con.keySet()) {
            con2.put(k, tagsCache.get(con.get(k)));
        }
        return tag(extTable, con2);
    }

    /**
     * Each position may list several tag names; they are converted to index lists and passed to
     * the Viterbi overload that takes lists.
     */
    public String[] tag3(final List<List<String>> extTable,
                         final Map<Integer, List<String>> con) {
        Map<Integer, List<Integer>> con2 = new HashMap<>();
        for (int k : con.keySet()) {
            if (!con2.containsKey(k)) {
                con2.put(k, new ArrayList<Integer>());
            }
            for (String t : con.get(k)) {
                con2.get(k).add(tagsCache.get(t));
            }
        }
        Sequence seq = new Sequence(extTable, this.template);
        seq.setFvector(this.dat);

        double[] path = buildLattice(seq);

        int[] bestPath = viterbi.getBestPath(seq.getNodeNum(), path, con2);
        return toTags(bestPath);
    }

}
