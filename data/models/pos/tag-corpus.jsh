// Tags data/models/pos/corpus.txt (one sentence a line) with hanlp's standard segmenter and writes
// data/models/pos/train.txt ("word_nature" tokens), the training file of tagger.props.
import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.seg.common.Term;
import java.nio.file.*;
var out = new StringBuilder();
for (String line : Files.readAllLines(Paths.get("data/models/pos/corpus.txt"))) {
    if (line.isBlank()) continue;
    for (Term t : HanLP.segment(line.trim())) out.append(t.word).append('_').append(t.nature).append(' ');
    out.append('\n');
}
Files.writeString(Paths.get("data/models/pos/train.txt"), out);
/exit
