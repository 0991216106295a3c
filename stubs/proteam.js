// 工程服务（RemoteProteamService：视频设备同步、抓图、图片下载）的替身，仅供本地运行和测试。
// 状态：{ calls: [{ action, source, time }] }，记录每次调用的动作和 from-source 请求头；应答为该动作累计的调用次数。
const { serve } = require('./common');

const state = { calls: [] };
const actions = ['asyncDeviceList', 'catchPicture', 'downloadPic'];

serve('proteam', Number(process.env.PROTEAM_PORT || 18085), state, ({ req, url }) => {
  const action = url.pathname.replace('/video/', '');
  if (req.method !== 'POST' || !url.pathname.startsWith('/video/') || !actions.includes(action)) {
    return { status: 404, body: { code: 404, msg: 'not found' } };
  }
  state.calls = state.calls || [];
  state.calls.push({ action, source: req.headers['from-source'] || '', time: new Date().toISOString() });
  return { code: 200, msg: '操作成功', data: state.calls.filter((c) => c.action === action).length };
});
