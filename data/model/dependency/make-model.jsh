// Makes the dependency parser model from train.conll (see README): hanlp's own maker writes the
// training events, OpenNLP maxent's GIS trainer fits them, and hanlp compiles the GIS text model
// into MaxEntModel.txt.bin, the file GetParseFun's parser reads from the working directory.
com.hankcs.hanlp.HanLP.Config.IOAdapter = new com.hankcs.hanlp.corpus.io.FileIOAdapter();
com.hankcs.hanlp.corpus.dependency.model.MaxEntDependencyModelMaker.makeModel("data/model/dependency/train.conll", "target/events.txt");
import java.nio.file.*;
Files.writeString(Paths.get("target/events.csv"), Files.readString(Paths.get("target/events.txt")).replace(' ', ','));
opennlp.maxent.ModelTrainer.main(new String[]{"target/events.csv", "target/MaxEntModel.txt"});
Files.copy(Paths.get("target/MaxEntModel.txt"), Paths.get("data/model/dependency/MaxEntModel.txt"), StandardCopyOption.REPLACE_EXISTING);
Files.deleteIfExists(Paths.get("data/model/dependency/MaxEntModel.txt.bin"));
com.hankcs.hanlp.model.maxent.MaxEntModel.create("data/model/dependency/MaxEntModel.txt");
Files.delete(Paths.get("data/model/dependency/MaxEntModel.txt"));
/exit
