// Question page: answering marks the option and stores it through the app's bridge.
function set_answer(question_no, letter) {
    var options = document.querySelectorAll('.answerbtn');
    for (var i = 0; i < options.length; i++) {
        options[i].className = options[i].className.replace(' answerSelected', '');
    }
    document.getElementById('option_' + letter).className += ' answerSelected';
    // The third value is stored as the question's attempt time.
    Android.set_answer(exam_id, question_no, new Date().toISOString(), letter);
}

function show_solution() {
    document.getElementById('hint_solution').style.display = 'block';
}
