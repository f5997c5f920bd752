// Tags data/models/pos/corpus.txt (one sentence a line, a leading space kept) with hanlp's standard segmenter and writes
// data/models/pos/train.txt ("word_nature" tokens), the training file of tagger.props. It also writes
// target/pos-distsim.txt ("word<TAB>nature", the first nature of every word of hanlp's core and
// custom dictionaries), the word classes of the distsim feature in tagger.props, so words the corpus
// lacks still get hanlp's nature; the trainer stores those classes in the model. From the project root:
//   jshell --class-path "$CP" data/models/pos/tag-corpus.jsh
//   java -cp "$CP" edu.stanford.nlp.tagger.maxent.MaxentTagger -props data/models/pos/tagger.props
import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.collection.trie.DoubleArrayTrie;
import com.hankcs.hanlp.dictionary.CoreDictionary;
import com.hankcs.hanlp.dictionary.CustomDictionary;
import com.hankcs.hanlp.seg.common.Term;
import java.nio.file.*;
import java.util.*;
var out = new StringBuilder();
for (String line : Files.readAllLines(Paths.get("data/models/pos/corpus.txt"))) {
    if (line.isBlank()) continue;
    // Spaces inside a token are written as SpaceReplaceTag, as PosTagger hands them to the tagger.
    for (Term t : HanLP.segment(line)) out.append(t.word.replace(" ", com.telvevel.enlp.NLPService.Config.SpaceReplaceTag)).append('_').append(t.nature).append(' ');
    out.append('\n');
}
Files.writeString(Paths.get("data/models/pos/train.txt"), out);
// A double-array trie node at p has parent state check[p] and char p - check[p] - 1; its own state is
// base[p]. A word ends where p == check[p] and base[p] < 0 (value index -base[p] - 1).
var words = new LinkedHashMap<String, String>();
for (DoubleArrayTrie<CoreDictionary.Attribute> dat : List.of(CoreDictionary.trie, CustomDictionary.dat)) {
    int[] base = dat.getBase(), check = dat.getCheck();
    var parent = new HashMap<Integer, Integer>();
    var ch = new HashMap<Integer, Character>();
    for (int p = 1; p < check.length; p++)
        if (check[p] > 0 && p > check[p] && base[p] > 0) { parent.put(base[p], check[p]); ch.put(base[p], (char) (p - check[p] - 1)); }
    for (int p = 1; p < check.length; p++) {
        if (check[p] != p || base[p] >= 0) continue;
        var word = new StringBuilder();
        for (int s = check[p]; parent.containsKey(s); s = parent.get(s)) word.append(ch.get(s));
        words.putIfAbsent(word.reverse().toString(), dat.getValueAt(-base[p] - 1).nature[0].toString());
    }
}
var classes = new StringBuilder();
words.forEach((w, n) -> classes.append(w).append('\t').append(n).append('\n'));
Files.createDirectories(Paths.get("target"));
Files.writeString(Paths.get("target/pos-distsim.txt"), classes);
/exit
