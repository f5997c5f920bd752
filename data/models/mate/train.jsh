// Trains dependency.model with anna's own trainer from train.conll (CoNLL-2009: the words and
// natures NLPService.getWords gives, natures mapped by data/pos/Enlp2Ltp.txt, heads and LTP
// relation labels set by hand). Run from the project root (see README).
is2.parser.Parser.main(new String[] {"-train", "data/models/mate/train.conll", "-model", "data/models/mate/dependency.model", "-i", "10", "-hsize", "1000003", "-cores", "1"});
/exit
