// Trains the two person maxent models from data/models/person/person.train ("text<TAB>main<TAB>object",
// codes PersonINum/PersonYouNum/PersonHeNum/PersonOtherNum) with PersonMMModel.testTrain, and writes
// Main2ObjectPPRMMModelPath and StandardMain2ObjectPPRMMModelPath. The standard model's features go
// through PersonEntityRecognizer, so the data/pne files must be in place.
// testTrain reads the data with the platform charset: run with a UTF-8 locale or -R-Dfile.encoding=UTF-8.
import com.telvevel.enlp.person.*;
new PersonMMModel("data/models/person/Main2ObjectPPR.model").testTrain("data/models/person/person.train", "data/models/person/Main2ObjectPPR.model");
new StandardPersonMMModel("data/models/person/StandardMain2ObjectPPR.model").testTrain("data/models/person/person.train", "data/models/person/StandardMain2ObjectPPR.model");
/exit
