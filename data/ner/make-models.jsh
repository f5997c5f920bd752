// Trains the two NerTagger models of NameEntityRecognizer from the marked sentences beside this file
// (one sentence a line, entities as <START:TYPE>...<END>): DataTransformer(zh_CN) turns each line into
// rows of extractor values plus a B-/C-/I-/E-/O label, CrfLearner learns them with ner.tpl, and
// ExtModelPersister writes the model with its extractor names (NERCRFModelPERLOCORGTIMPath,
// NERCRFModelMOVIEFOODPath). NameEntityRecognizer tags " " + sentence, one row a char, so each training
// sentence starts with that space's row, labelled O (the token is column 1: CrfLearner trims each line).
// CrfLearner reads with the platform charset: run with -R-Dfile.encoding=UTF-8.
import com.telvevel.mllib.crf.CrfLearner;
import com.telvevel.mllib.ner.*;
import com.telvevel.mllib.text.nlp.Language;
import java.nio.file.*;
import java.util.*;
void make(String marked, String model) throws Exception {
    ExtModel ext = new ExtModel();
    ext.setExtractors(new HashMap<>(Map.of(0, ExtractorType.IS_DIGITAL, 1, ExtractorType.DEFAUL_TOKEN)));
    List<Extractor> extractors = ext.getExtractorList();
    DataTransformer dt = new DataTransformer(Language.zh_CN);
    int cols = extractors.size() + 1;
    StringBuilder rows = new StringBuilder();
    String spaceRow = "";
    for (Extractor e : extractors) spaceRow += e.extract(List.of(" "), 0) + "\t";
    for (String line : Files.readAllLines(Paths.get(marked))) {
        if (line.isBlank()) continue;
        List<String> flat = dt.transformToTrainingData(line.trim(), extractors);
        rows.append(spaceRow).append("O\n");
        for (int i = 0; i < flat.size(); i += cols) rows.append(String.join("\t", flat.subList(i, i + cols))).append('\n');
        rows.append('\n');
    }
    Path train = Files.createTempFile("ner", ".txt");
    Files.writeString(train, rows);
    ext.setCrf(new CrfLearner().learn("data/ner/ner.tpl", train.toString()));
    Files.delete(train);
    ExtModelPersister.write(ext, model);
}
new java.io.File("data/models/ner").mkdirs();
make("data/ner/PerLocOrgTim.train.txt", "data/models/ner/PerLocOrgTim.model");
make("data/ner/MovieFood.train.txt", "data/models/ner/MovieFood.model");
/exit
