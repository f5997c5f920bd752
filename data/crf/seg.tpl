# Chinese word segmenter: column 0 is the character, labels B/I/E/S
%x[-1,0]%y[0]
%x[0,0]%y[0]
%x[1,0]%y[0]
%x[-1,0]%x[0,0]%y[0]
%x[0,0]%x[1,0]%y[0]
%y[-1]%y[0]
