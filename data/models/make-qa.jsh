// Makes the keyword training and test sets from qa.txt (see README). QaDataTransform parses each
// sentence (data.Sentence.parse) and labels its words from the sentence's three keyword lists; it
// sends the first 8000 sentences to qa.train, so with this small qa.txt the script then moves the
// last 10 sentences of qa.train to qa.test.
com.telvevel.nlp.keyword.QaDataTransform.main(new String[0]);
import java.nio.file.*;
var train = Paths.get("data/models/qa.train");
var blocks = List.of(Files.readString(train).split("\n\n"));
int n = blocks.size() - 10;
Files.writeString(train, String.join("\n\n", blocks.subList(0, n)) + "\n\n");
Files.writeString(Paths.get("data/models/qa.test"), String.join("\n\n", blocks.subList(n, blocks.size())) + "\n\n");
/exit
