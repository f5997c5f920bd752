// The deep-learning person model service: given a sentence, the subject and object person
// codes, e.g. "1->2". Java code in src/main/java/DLModel is generated from this file:
//   thrift --gen java:generated_annotations=suppress -out src/main/java src/main/thrift/PersonModel.thrift
namespace java DLModel

service PersonModel {
	string getPerson(1:string input),
	string getStandardPerson(1:string input)
}
